/*
 * Binds a list fragment's info text and RecyclerView from its layout, sends clicks on the info
 * text to retryLoad, and nulls both fields on reset.
 */
package com.melbedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.android.R;

public class BaseListFragment$$ViewInjector<T extends BaseListFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(Finder finder, final T target, Object source)
  {
    // findRequiredView fails if the layout lacks this id; the description names what needed it in
    // the resulting error.
    View view = finder.findRequiredView(source, R.id.info_text, "field 'infoText' and method 'retryLoad'");
    target.infoText = finder.castView(view, R.id.info_text, "field 'infoText'");
    // Debounced, so a quick burst of taps on the error message starts only one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.retryLoad();
      }
    });
    target.listView = finder.castView(finder.findRequiredView(source, R.id.item_list, "field 'listView'"), R.id.item_list, "field 'listView'");
  }

  @Override
  public void reset(T target)
  {
    target.infoText = null;
    target.listView = null;
  }
}
