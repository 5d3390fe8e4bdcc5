package com.bridavel.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Utils {

	/**
	 * For compose(): the work runs on the io scheduler and the results arrive on the main thread.
	 */
	public static <T> Observable.Transformer<T, T> applySchedulers() {
		return new Observable.Transformer<T, T>() {
			@Override public Observable<T> call(Observable<T> observable) {
				return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			}
		};
	}

	/**
	 * Writes the count, then one ordinal per constant. A null list is written as count 0.
	 */
	public static void writeEnumList(Parcel dest, List<? extends Enum<?>> list) {
		dest.writeInt(list == null ? 0 : list.size());
		if (list != null) {
			for (Enum<?> item : list) {
				dest.writeInt(item.ordinal());
			}
		}
	}

	/**
	 * Opens this app's own store page, e.g. market://details?id=com.example.app.
	 */
	public static Intent getUpdateIntent(Context context) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
	}

	public static int dpToPx(Resources resources, float dp) {
		return Math.round(dp * resources.getDisplayMetrics().density);
	}

	/**
	 * All four arguments are string resource ids. The mail apps are offered in a chooser titled
	 * chooserTitle.
	 */
	public static void sendEmail(Activity activity, int to, int subject, int body, int chooserTitle) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(to)));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { activity.getString(to) });
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(subject));
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(body));
		activity.startActivity(Intent.createChooser(intent, activity.getString(chooserTitle)));
	}

	public static void openUrl(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

}
