/*
 * Grid of the installed apps, offered as choices for submission. The package list is read on the
 * io scheduler and delivered on the main thread through the fragment's own onNext and onError,
 * which hide the loading footer. A load starts only when the adapter is empty, so a recreated view
 * keeps the items already listed.
 */
package com.melbedor.android.ui.fragment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melbedor.android.R;
import com.melbedor.android.ui.adapter.InstalledAppsAdapter;
import com.melbedor.android.utils.PackageInfoUtils;
import com.bridavel.core.adapter.SimpleRecyclerAdapter;
import com.bridavel.core.view.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SubmitListFragment extends BaseListFragment<PackageInfo, PackageInfo> {

	RecyclerView recyclerView;
	LoadingFooter loadingFooter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Loading only when empty avoids reading the package list again when the view is rebuilt
		// while the adapter still holds items.
		if (adapter.getItemCount() == 0) {
			onLoadMore();
		}
	}

	@Override
	protected void updateTitle() {
		activity.setTitle(R.string.title_screen_submit_choose);
	}

	@Override
	protected SimpleRecyclerAdapter<PackageInfo> createAdapter() {
		return new InstalledAppsAdapter(activity, new ArrayList<PackageInfo>(), this);
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		// The number of grid columns comes from an integer resource, so it can differ between
		// device configurations.
		return new GridLayoutManager(activity, getResources().getInteger(R.integer.filter_grid_size)
		);
	}

	@Override
	public void onLoadMore() {
		loadingFooter.setLoadingShown(true);

		// Emits the whole installed-package list as a single item and then completes; any
		// exception while reading becomes onError and does not crash.
		subscription = Observable.create(new Observable.OnSubscribe<List<PackageInfo>>() {
			@Override
			public void call(Subscriber<? super List<PackageInfo>> subscriber) {
				try {
					// If the subscriber has already unsubscribed, the package list is not read.
					if (!subscriber.isUnsubscribed()) {
						subscriber.onNext(PackageInfoUtils.getInstalledPackages());
						subscriber.onCompleted();
					}
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
	}

	@Override
	public void onNext(List<PackageInfo> packageInfos) {
		super.onNext(packageInfos);
		loadingFooter.setLoadingShown(false);
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
		Timber.e(e, null);

		// Guarded because the footer field may have been cleared before the error arrives.
		if (loadingFooter != null)
			loadingFooter.setLoadingShown(false);
	}
}
