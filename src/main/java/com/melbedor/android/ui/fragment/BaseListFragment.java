/*
 * Base for fragments that show loaded items in a RecyclerView. The adapter is created once,
 * attached to the list whenever a view is created, and given each loaded List<T> through onNext.
 * If an error arrives while no rows are shown, the list is hidden and an error message appears in
 * the info text. Tapping that message hides it and calls onLoadMore again. T is the loaded item
 * type and S the adapter's row type, so other row kinds can share the adapter.
 */
package com.melbedor.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbedor.android.R;
import com.bridavel.core.adapter.LoadableFragment;
import com.bridavel.core.adapter.SimpleRecyclerAdapter;

import java.util.List;

public abstract class BaseListFragment<T extends S, S> extends RxFragment<List<T>> implements LoadableFragment {

    protected RecyclerView listView;
    protected TextView infoText;

    protected SimpleRecyclerAdapter<S> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so the same adapter and its rows are
        // reattached when the view is recreated.
        adapter = createAdapter();
    }

    protected abstract SimpleRecyclerAdapter<S> createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // listView must already be bound by the time this runs.
        listView.setLayoutManager(createLayoutManager());
        listView.setAdapter(adapter);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    public void retryLoad() {
        infoText.setVisibility(View.GONE);
        onLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // The view check covers errors that arrive after the view is gone. The child check keeps
        // rows already shown when a later page fails, and shows the message only on an empty list.
        if (getView() != null && listView.getChildCount() == 0) {
            listView.setVisibility(View.GONE);
            infoText.setText(R.string.error_loading_items);
            infoText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNext(List<T> items) {
        super.onNext(items);

        // Makes the list visible again after an error hid it and a retry succeeded.
        listView.setVisibility(View.VISIBLE);
        adapter.addItems(items);
    }

}
