/*
 * Base fragment that keeps a typed reference to its host activity from attach to detach, turns on
 * the options menu, and binds views with ButterKnife once the view exists, resetting those
 * bindings when the view is destroyed.
 */
package com.melbedor.android.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bridavel.core.BaseActivity;
import com.bridavel.core.utils.Trackable;

public abstract class BaseCuratedFragment extends Fragment {

    protected BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Code that runs after detach sees a null activity.
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // updateTitle runs before view injection, so an override cannot use injected view fields.
        updateTitle();
        ButterKnife.inject(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this instanceof Trackable) {

        }
    }

    /**
     * Does nothing by default; subclasses override it to set the activity title.
     */
    protected void updateTitle() {

    }

}
