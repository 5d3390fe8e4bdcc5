/*
 * Shows the signed-in user's wishlist as a list, or a prompt to log in. onLoadMore either
 * subscribes to the wishlist on an IO thread, with results delivered on the main thread back to
 * this fragment's onNext and onError, or swaps the list for the log-in text. The info text also
 * acts as state: retryLoad reads it to choose between opening sign-in, doing nothing, or
 * reloading. Login changes posted on the default EventBus start a fresh load.
 */
package com.melbedor.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.melbedor.android.R;
import com.melbedor.android.events.LoginStatusChangedEvent;
import com.melbedor.android.model.App;
import com.melbedor.android.model.ListItem;
import com.melbedor.android.ui.activity.AuthActivity;
import com.melbedor.android.ui.adapter.AppAdapter;
import com.melbedor.android.utils.User;
import com.melbedor.android.utils.UserApps;
import com.bridavel.core.adapter.SimpleRecyclerAdapter;
import com.bridavel.core.view.LoadingFooter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class WishlistFragment extends BaseListFragment<App, ListItem> {

	protected LoadingFooter loadingFooter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Registered here and unregistered in onDestroyView, so login events arrive only while
		// infoText and listView exist for onLoadMore to touch.
		EventBus.getDefault().register(this);

		// Loading only when the adapter is empty avoids fetching again items it already holds.
		if (adapter.getItemCount() == 0) {
			onLoadMore();
		}
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onLoadMore() {
		Timber.d("loadData: " + this);

		if (User.getInstance().isLoggedIn()) {
			infoText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Hidden again by onNext or onError, whichever ends the request.
			loadingFooter.setLoadingShown(true);
			subscription = UserApps.getInstance()
					.getWishlist()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this);
		} else {
			infoText.setText(R.string.info_wishlist_log_in);
			infoText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNext(List<App> items) {
		super.onNext(items);
		loadingFooter.setLoadingShown(false);

		// The base class handles the items first, so an empty adapter here means the wishlist
		// itself is empty; its message is the one retryLoad treats as final.
		if (adapter.getItemCount() == 0) {
			infoText.setText(R.string.info_wishlist_no_items);
			infoText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(Throwable throwable) {
		super.onError(throwable);

		if (this.getView() != null) { // The view may already have been destroyed
			loadingFooter.setLoadingShown(false);
		}
	}

	@Override
	public void retryLoad() {
		// The shown text picks the action: the log-in prompt opens sign-in, the empty-wishlist
		// message does nothing, and any other text falls through to the base retry.
		if (getString(R.string.info_wishlist_log_in).equals(infoText.getText())) {
			AuthActivity.start(activity);
		} else if (!getString(R.string.info_wishlist_no_items).equals(infoText.getText())) {
			super.retryLoad();
		}
	}

	@Override
	protected SimpleRecyclerAdapter<ListItem> createAdapter() {
		return new AppAdapter(activity, new ArrayList<>());
	}

	@Override
	protected void updateTitle() {
		activity.setTitle(getString(R.string.title_activity_wishlist));
	}

	/**
	 * Invoked by EventBus on a login status change; onLoadMore then either reloads the list or
	 * switches to the log-in prompt.
	 */
	public void onEvent(LoginStatusChangedEvent event) {
		onLoadMore();
	}
}
