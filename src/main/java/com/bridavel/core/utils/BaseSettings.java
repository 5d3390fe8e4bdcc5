/*
 * Base for settings classes that opens the application's default SharedPreferences and holds a
 * static instance slot, which this class never fills.
 */
package com.bridavel.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BaseSettings {

	protected static BaseSettings instance;
	protected SharedPreferences preferences;

	protected BaseSettings(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

}
