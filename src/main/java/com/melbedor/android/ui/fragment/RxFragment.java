/*
 * Base fragment that acts as its own RxJava Observer: subclasses keep their running request in
 * subscription, which is unsubscribed when the view is destroyed so results stop arriving after
 * that; the default callbacks only log.
 */
package com.melbedor.android.ui.fragment;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.FragmentArgs;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

public abstract class RxFragment<T> extends BaseCuratedFragment implements Observer<T> {
	protected Subscription subscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentArgs.inject(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Null until a subclass starts a request, so a view destroyed before any load skips the
		// unsubscribe.
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	@Override
	public void onCompleted() {
		Timber.v("onCompleted: " + this);
	}

	@Override
	public void onError(Throwable e) {
		Timber.e(e, "onError: " + this);
		Timber.d("Unsubscribed: " + (subscription == null ? "Subscription doesn't exist" : subscription.isUnsubscribed()));
	}

	@Override
	public void onNext(T response) {
		Timber.v("onNext: " + this);
	}
}
