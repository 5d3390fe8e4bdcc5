package com.melbedor.android.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.android.R;

/**
 * Binds the title, icon, comment field and send button. It also wires the send button to submit().
 */
public class SubmitAppFragment$$ViewInjector<T extends SubmitAppFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.submission_title, "field 'mTitle'");
    target.titleView = (TextView) finder.castView(view, R.id.submission_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.submission_image, "field 'mImage'");
    target.imageView = (ImageView) finder.castView(view, R.id.submission_image, "field 'mImage'");
    view = (View) finder.findRequiredView(source, R.id.submission_comment, "field 'mEditText'");
    target.commentEdit = (EditText) finder.castView(view, R.id.submission_comment, "field 'mEditText'");
    view = (View) finder.findRequiredView(source, R.id.action_button, "field 'mButtonSend' and method 'onClickSend'");
    target.sendButton = (FloatingActionButton) finder.castView(view, R.id.action_button, "field 'mButtonSend'");
    // ButterKnife's debouncing listener ignores taps that come in quick succession, which limits
    // duplicate submissions from repeated presses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submit();
      }
    });
  }

  /**
   * Clears the view fields so the fragment keeps no references to a destroyed view.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.imageView = null;
    target.commentEdit = null;
    target.sendButton = null;
  }
}
