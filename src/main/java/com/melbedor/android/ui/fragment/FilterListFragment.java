/*
 * Lists apps matching a FilterSelection, fetching each page from the filter endpoint with the
 * selection's tags, conditions and sort. It shows a no-results message when a result leaves the
 * adapter empty. Adverts are never shown, and the screen title is set only when showTitle is on.
 */
package com.melbedor.android.ui.fragment;

import android.view.View;

import com.melbedor.android.R;
import com.melbedor.android.backend.Api;
import com.melbedor.android.model.App;
import com.melbedor.android.model.filters.FilterSelection;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FilterListFragment extends AppListFragment {

    FilterSelection selection;
    boolean showTitle;

    @Override
    public void onNext(List<App> items) {
        super.onNext(items);

        // Checked after super.onNext, so it counts the items just added.
        if (adapter.getItemCount() == 0) {
            infoText.setText(R.string.info_filter_no_results);
            infoText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // The footer spinner stays on until onNext or onError hides it.
        loadingFooter.setLoadingShown(true);
        subscription = Api.getApiService()
                .getFilterResults(page, selection.getTagIds(), selection.getConditionKeys(),
                        selection.getSortKey(), selection.getSortOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void retryLoad() {
        // Retry from the no-results message goes back instead of reloading, since the same
        // selection would be requested again; any other message retries normally.
        if (getString(R.string.info_filter_no_results).equals(infoText.getText())) {
            activity.onBackPressed();
        } else {
            super.retryLoad();
        }
    }

    @Override
    protected void updateTitle() {
        if (showTitle) {
            activity.setTitle(R.string.title_screen_filter_results);
        }
    }

    @Override
    protected boolean showAdvert(int position) {
        return false;
    }
}
