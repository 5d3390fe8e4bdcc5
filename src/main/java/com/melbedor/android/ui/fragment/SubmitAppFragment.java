/*
 * Form for submitting one installed app with a comment: it shows the app's label and icon from
 * applicationInfo, checks that the comment is not empty and that the user is signed in, and then
 * posts the submission. The request's result comes back through onNext or onError, each of which
 * closes the progress dialog and shows a toast. A sign-in event runs submit again, so the form is
 * sent after the user returns from signing in.
 */
package com.melbedor.android.ui.fragment;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbedor.android.Application;
import com.melbedor.android.R;
import com.melbedor.android.backend.Api;
import com.melbedor.android.events.LoginStatusChangedEvent;
import com.melbedor.android.ui.activity.AuthActivity;
import com.melbedor.android.utils.User;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.bridavel.core.utils.ConnectivityUtils;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubmitAppFragment extends RxFragment<Void> {

	TextView titleView;
	ImageView imageView;
	EditText commentEdit;
	FloatingActionButton sendButton;

	/**
	 * Filled from the fragment arguments during onCreate and required before onViewCreated reads
	 * it.
	 */
	ApplicationInfo applicationInfo;
	private Dialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentArgs.inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_submit_app, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		titleView.setText(applicationInfo.loadLabel(activity.getPackageManager()));
		imageView.setImageDrawable(applicationInfo.loadIcon(activity.getPackageManager()));
		// Registered while the form exists, so a sign-in made while it is covered still sends it.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	public void submit() {
		String comment = commentEdit.getText().toString();

		// An empty comment stops the flow with a toast, before any sign-in or network step.
		if (TextUtils.isEmpty(comment)) {
			Toast.makeText(activity, R.string.toast_submission_errors, Toast.LENGTH_SHORT).show();
		} else if (!User.getInstance().isLoggedIn()) {
			AuthActivity.start(activity);
		} else {
			// Kept in a field so onNext and onError can dismiss it when the request finishes.
			loadingDialog = Application.createProgressDialog(
					activity,
					R.string.submit_comment_loading_dialog_title,
					R.string.submit_comment_loading_dialog_message);

			submitApp(comment);
		}
	}

	private void submitApp(final String comment) {
		// Sends the package name, the visible label and the fixed platform "android"; the network
		// call runs on the io scheduler and its callbacks run on the main thread.
		Api.getApiService().submitApp(applicationInfo.packageName,
				applicationInfo.loadLabel(activity.getPackageManager()).toString(),
				"android", comment)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this);
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		// Connectivity is checked first so an offline failure gets its own message whatever the
		// error type.
		if (!ConnectivityUtils.isConnected(activity)) {
			Toast.makeText(activity, R.string.toast_error_no_connection, Toast.LENGTH_SHORT).show();
		} else {
			if (e instanceof RetrofitError) {
				Response response = ((RetrofitError) e).getResponse();
				// Response is null when no HTTP reply was received; a 404 status is reported as a
				// submission that already exists.
				if (response != null && response.getStatus() == 404) {
					Toast.makeText(activity, R.string.toast_submission_exists, Toast.LENGTH_SHORT).show();
					return;
				}
			}

			Toast.makeText(activity, R.string.toast_error_generic_try_again, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNext(Void response) {
		super.onNext(response);
		if (loadingDialog != null) loadingDialog.dismiss();
		Toast.makeText(activity, R.string.toast_submission_complete, Toast.LENGTH_SHORT).show();
		// After a successful submission the form closes itself.
		activity.onBackPressed();
	}

	/**
	 * Also runs when the user signs out; submit then either toasts for an empty comment or starts
	 * sign-in again.
	 */
	public void onEvent(LoginStatusChangedEvent event) {
		submit();
	}
}
