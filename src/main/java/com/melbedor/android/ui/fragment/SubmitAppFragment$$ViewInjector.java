/*
 * Binds the title, image, comment field and action button of the submission layout into
 * SubmitAppFragment, failing if any view is missing. A tap on the action button calls submit.
 * reset clears the four fields but leaves the click listener on the button.
 */
package com.melbedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.android.R;

public class SubmitAppFragment$$ViewInjector<T extends SubmitAppFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submission_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.submission_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.submission_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.submission_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.submission_comment, "field 'commentEdit'");
    target.commentEdit = finder.castView(view, R.id.submission_comment, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.action_button, "field 'sendButton' and method 'submit'");
    target.sendButton = finder.castView(view, R.id.action_button, "field 'sendButton'");
    // The debouncing listener ignores extra taps that follow a first one too closely, which limits
    // how many submissions a rapid double tap can start.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submit();
      }
    });
  }

  /**
   * Fields are set to null so the fragment holds no views after its layout is gone.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.imageView = null;
    target.commentEdit = null;
    target.sendButton = null;
  }
}
