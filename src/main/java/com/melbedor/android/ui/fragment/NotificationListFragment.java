/*
 * Loads a list by requesting url with "&page=" and the current page number appended, then
 * subscribes itself to the cached result; adverts are shown at no position.
 */
package com.melbedor.android.ui.fragment;

import com.melbedor.android.backend.Api;
import com.bridavel.core.utils.Utils;

import timber.log.Timber;

public class NotificationListFragment extends AppListFragment {

    String url;

	@Override
	public void onLoadMore() {
		Timber.d("loadData: " + this);
		loadingFooter.setLoadingShown(true);
		subscription = Api.getApiService().getApps(url + "&page="+page).cache()
				.compose(Utils.applySchedulers()).subscribe(this);
	}

	@Override
	protected boolean showAdvert(int position) {
		return false;
	}
}
