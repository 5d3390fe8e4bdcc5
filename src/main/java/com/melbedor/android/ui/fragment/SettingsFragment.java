/*
 * Preference screen backed by the "user_preferences" file, with entries for feedback email,
 * privacy policy, subscription and app submission. A snapshot of the preferences taken in onStart
 * is compared in onStop with a fresh one, and any difference triggers UpdateDependency. A profile
 * header added above the list is refreshed whenever a LoginStatusChangedEvent arrives on the
 * EventBus.
 */
package com.melbedor.android.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melbedor.android.R;
import com.melbedor.android.backend.parse.Parse;
import com.melbedor.android.events.LoginStatusChangedEvent;
import com.melbedor.android.ui.activity.AppSubmissionActivity;
import com.melbedor.android.ui.activity.AuthActivity;
import com.melbedor.android.ui.activity.SubscribeActivity;
import com.melbedor.android.ui.view.ProfileView;
import com.melbedor.android.utils.Settings;
import com.melbedor.android.utils.User;
import com.melbedor.android.utils.UserPreferences;
import com.melbedor.android.utils.dependency.ParseDependency;
import com.melbedor.android.utils.dependency.UpdateDependency;
import com.bridavel.core.utils.Utils;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

/**
 * The settings screen
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Filled by the generated injector in onViewCreated; the profile header is added to it there.
	 */
	ListView listView;

	private Preference subscribePreference;
	private UserPreferences userPreferences;

	private ProfileView profileView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The file name must be set before addPreferencesFromResource, so the inflated preferences
		// read and write "user_preferences" and not the default file.
		getPreferenceManager().setSharedPreferencesName("user_preferences");
		PreferenceManager.setDefaultValues(getActivity(), "user_preferences", Context.MODE_PRIVATE, R.xml.preferences, true);
		addPreferencesFromResource(R.xml.preferences);
		// Paired with the unregister in onDestroy.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		findPreference(getString(R.string.pref_feedback_title)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Utils.sendEmail(getActivity(),
						R.string.feedback_email_address,
						R.string.feedback_email_subject,
						R.string.feedback_email_body,
						R.string.feedback_email_dialog_title);

				return true;
			}
		});

		findPreference(getString(R.string.pref_privacy_title)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Utils.openUrl(getActivity(), getString(R.string.url_privacy_policy));
				return true;
			}
		});

		// Kept in a field because onResume changes its title, summary and click listener.
		subscribePreference = findPreference(getString(R.string.pref_subscribe_title));
		subscribePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				SubscribeActivity.start(getActivity());
				return true;
			}
		});

		findPreference(getString(R.string.pref_submit_title)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Users who are not signed in are sent to sign in first and do not reach the
				// submission screen.
				if (User.getInstance().isLoggedIn()) {
					AppSubmissionActivity.start(getActivity());
				} else {
					AuthActivity.start(getActivity());
				}

				return true;
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// PreferenceTheme is set before the view is inflated so the list takes its styling;
		// onDestroyView puts AppTheme back.
		getActivity().setTheme(R.style.PreferenceTheme);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Snapshot taken when the screen becomes visible; onStop compares it with the values
		// present when the screen leaves.
		userPreferences = new UserPreferences(getPreferenceScreen().getSharedPreferences());
	}

	@Override
	public void onResume() {
		super.onResume();

		if (Settings.getInstance().isSubscribed()) {
			// Once subscribed, the entry shows the active state and tapping it no longer opens the
			// subscribe screen.
			subscribePreference.setOnPreferenceClickListener(null);
			subscribePreference.setTitle(R.string.pref_subscribe_active_title);
			subscribePreference.setSummary(R.string.pref_subscribe_active_summary);
		} else {
			subscribePreference.setTitle(R.string.pref_subscribe_title);
			subscribePreference.setSummary(R.string.pref_subscribe_summary);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come before the listView use below, because it is what sets listView.
		ButterKnife.inject(this, view);
		// Registration here pairs with the unregister in onDestroyView, so onEvent only runs while
		// the profile header exists.
		EventBus.getDefault().register(this);

		profileView = new ProfileView(getActivity());
		listView.addHeaderView(profileView);
		listView.setDivider(null);

		// Without an installation id, the Parse dependency is resolved here so one is obtained.
		if (Parse.getInstance().getInstallationId() == null) {
			new ParseDependency(null).resolve();
		}
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
		getActivity().setTheme(R.style.AppTheme);
	}

	@Override
	public void onDestroy() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();

		// A new snapshot is built from the current stored values so it can be compared with the
		// one taken in onStart.
		UserPreferences userPreferences = new UserPreferences(getPreferenceScreen().getSharedPreferences());

		Timber.d("Checking if preferences need to be updated...");
		// UpdateDependency is resolved only when a setting actually changed while the screen was
		// shown, so leaving untouched settings sends nothing.
		if (!userPreferences.equals(this.userPreferences)) {
			UpdateDependency.getInstance(null).resolve();
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Timber.d("Preference Changed: " + key);
	}

	public void onEvent(LoginStatusChangedEvent e) {
		profileView.updateView();
	}

	/**
	 * Lets code outside this screen read the same file, writing the XML defaults first so keys
	 * never visited on the settings screen still have their default values.
	 */
	public static SharedPreferences getUserPreferences(Context context) {
		PreferenceManager.setDefaultValues(context, "user_preferences", Context.MODE_PRIVATE, R.xml.preferences, true);
		return context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
	}
}
