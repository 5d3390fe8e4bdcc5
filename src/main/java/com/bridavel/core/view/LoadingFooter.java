/*
 * Footer for paged lists that shows a LoadingSpinner while the next page loads or a tappable error
 * text that asks the LoadableFragment callback to load again. Both views come from the inflated
 * layout, and the state methods switch between them.
 */
package com.bridavel.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridavel.core.R;
import com.bridavel.core.adapter.LoadableFragment;

public class LoadingFooter extends FrameLayout {

	TextView failedText;
	LoadingSpinner spinner;

	LoadableFragment loadCallback;

	public LoadingFooter(Context context) {
		super(context);
		initViews(null);
	}

	public LoadingFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs);
	}

	public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(attrs);
	}

	@TargetApi(21)
	public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(attrs);
	}

	private void initViews(AttributeSet attrs) {
		// Inflates straight into this frame, so the lookups below find the spinner and the error
		// text among its children.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_footer, this, true);
		spinner = findViewById(R.id.loading_spinner);
		failedText = findViewById(R.id.loading_failed_text);

		failedText.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// Requires setLoadDataCallback to have been called first, because loadCallback is
				// used as it stands.
				loadCallback.onLoadMore();
			}
		});
	}

	/**
	 * For the retry button to work effectively a load callback must be set
	 * @param callback LoadableFragment callback
	 */
	public void setLoadDataCallback(LoadableFragment callback) {
		this.loadCallback = callback;
	}

	public void setLoadingShown(boolean isLoading) {
		// Any earlier error text is hidden first, so a retry started from the error state replaces
		// the message with the spinner.
		failedText.setVisibility(View.GONE);
		if (isLoading) {
			spinner.show();
		} else {
			spinner.hide();
		}
	}

	public void showError() {
		failedText.setText(R.string.error_load_more);
		// The cast works only while the text sits in a FrameLayout; gravity BOTTOM pins the
		// message to the footer's bottom edge.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) failedText.getLayoutParams();
		params.gravity = Gravity.BOTTOM;
		failedText.setLayoutParams(params);
		failedText.setVisibility(View.VISIBLE);
		spinner.hide();
	}

	public void hideLoading() {
		// Leaves the error text as it is.
		spinner.hide();
	}

	public LoadingSpinner getLoadingSpinner() {
		return this.spinner;
	}

}
