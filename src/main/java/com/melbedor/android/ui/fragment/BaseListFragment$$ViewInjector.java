package com.melbedor.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.melbedor.android.R;

public class BaseListFragment$$ViewInjector<T extends BaseListFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(Finder finder, T target, Object source)
  {
    // Both views are required, so a layout missing either makes injection throw. The info text
    // also works as the retry button.
    View view = (View)finder.findRequiredView(source, R.id.info_text, "field 'mInfoText' and method 'onClickError'");
    target.infoText = ((TextView)finder.castView(view, R.id.info_text, "field 'mInfoText'"));
    view.setOnClickListener(new BaseListFragment$$ViewInjector$1(this, target));
    target.listView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.item_list, "field 'mListView'"), R.id.item_list, "field 'mListView'"));
  }

  @Override
  public void reset(T target)
  {
    // Both references are cleared, so the fragment holds no views after its view is destroyed.
    target.infoText = null;
    target.listView = null;
  }
}
