/*
 * Creates one GoogleAnalytics tracker when the application starts and exposes it statically;
 * subclasses supply the tracker configuration resource and the tracking flag.
 */
package com.bridavel.core;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public abstract class BaseApplication extends Application {

	private static Tracker tracker;

	@Override public void onCreate() {
		super.onCreate();

		//Initialize the Tracker
		GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
		// When isTrackingEnabled returns true, the logger level is set to 0 and dry-run mode is
		// turned on before the tracker is built.
		if (isTrackingEnabled()) {
			googleAnalytics.getLogger().setLogLevel(0);
			googleAnalytics.setDryRun(true);
		}

		tracker = googleAnalytics.newTracker(getTrackerResId());
		tracker.enableAdvertisingIdCollection(true);
	}

	protected abstract boolean isTrackingEnabled();

	protected abstract int getTrackerResId();

	/**
	 * Returns null until onCreate has run.
	 */
	public static Tracker getTracker() {
		return tracker;
	}
}
