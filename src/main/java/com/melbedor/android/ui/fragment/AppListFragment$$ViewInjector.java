package com.melbedor.android.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.melbedor.android.R;

public class AppListFragment$$ViewInjector<T extends AppListFragment> extends EndlessListFragment$$ViewInjector<T>
{
  @Override
  public void inject(Finder finder, T target, Object source)
  {
    // The parent injects the list and info views first.
    super.inject(finder, target, source);
    // The action button is required, so a layout without it makes injection throw.
    View view = (View)finder.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'onClickActionButton'");
    target.actionButton = ((FloatingActionButton)finder.castView(view, R.id.action_button, "field 'mActionButton'"));
    view.setOnClickListener(new AppListFragment$$ViewInjector$1(this, target));
  }

  @Override
  public void reset(T target)
  {
    super.reset(target);
    // Dropping the reference keeps the fragment from holding a destroyed view.
    target.actionButton = null;
  }
}
