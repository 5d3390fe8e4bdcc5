package com.hannesdorfmann.fragmentargs;

import com.melbedor.android.ui.fragment.AppListFragment;
import com.melbedor.android.ui.fragment.AppListFragmentBuilder;
import com.melbedor.android.ui.fragment.DetailFragment;
import com.melbedor.android.ui.fragment.DetailFragmentBuilder;
import com.melbedor.android.ui.fragment.FilterListFragment;
import com.melbedor.android.ui.fragment.FilterListFragmentBuilder;
import com.melbedor.android.ui.fragment.NotificationListFragment;
import com.melbedor.android.ui.fragment.NotificationListFragmentBuilder;
import com.melbedor.android.ui.fragment.SubmitAppFragment;
import com.melbedor.android.ui.fragment.SubmitAppFragmentBuilder;

/**
 * The class the FragmentArgs annotation processor generates for this app. FragmentArgs.inject
 * loads it by name and hands it every fragment; each one goes to its own builder, subclasses
 * before the AppListFragment they extend. Fragments without arguments are left alone.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

    @Override
    public void inject(Object target) {
        if (target instanceof FilterListFragment) {
            FilterListFragmentBuilder.injectArguments((FilterListFragment) target);
        } else if (target instanceof NotificationListFragment) {
            NotificationListFragmentBuilder.injectArguments((NotificationListFragment) target);
        } else if (target instanceof AppListFragment) {
            AppListFragmentBuilder.injectArguments((AppListFragment) target);
        } else if (target instanceof DetailFragment) {
            DetailFragmentBuilder.injectArguments((DetailFragment) target);
        } else if (target instanceof SubmitAppFragment) {
            SubmitAppFragmentBuilder.injectArguments((SubmitAppFragment) target);
        }
    }
}
