/*
 * Lays out an app's tags as rows of inflated text views, starting a new row when the next tag
 * would pass the measured width, and showing at most maxTagsToShow tags. Building rows needs a
 * measured width, so a rebuild made before the first measure sets needsRebuild and onMeasure
 * builds again once a width exists. setApp and a changed tag count rebuild at once, while layout
 * resource, row gravity and click listener are read only by the next rebuild.
 */
package com.melbedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbedor.android.R;
import com.melbedor.android.model.App;
import com.melbedor.android.model.Tag;

import java.util.List;

import rx.functions.Action1;

public class TagsView extends LinearLayout {

	private App app;
	/**
	 * Tags at this index or beyond are never shown; the default shows two.
	 */
	private int maxTagsToShow = 2;
	private int rowGravity = Gravity.NO_GRAVITY;
	private int tagLayoutResource = R.layout.layout_tag;

	Action1<Tag> tagClickListener;

	/**
	 * Set when a rebuild ran at zero measured width; onMeasure clears it and rebuilds with the
	 * real width.
	 */
	private boolean needsRebuild;

	public TagsView(Context context) {
		super(context);
		init();
	}

	public TagsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TagsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public TagsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (needsRebuild) {
			needsRebuild = false;
			rebuildTags();
			// The new rows are measured too, since a parent may lay them out without measuring again.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setNumberOfTagsToShow(int numberOfTagsToShow) {
		if (numberOfTagsToShow != maxTagsToShow) {
			maxTagsToShow = numberOfTagsToShow;
			rebuildTags();
		}
	}

	public void setTagClickListener(Action1<Tag> tagClickListener) {
		this.tagClickListener = tagClickListener;
	}

	public void setApp(App app) {
		this.app = app;
		rebuildTags();
	}

	public void setTextViewResource(int textViewResourceId) {
		tagLayoutResource = textViewResourceId;
	}

	public void setRowGravity(int gravity) {
		this.rowGravity = gravity;
	}

	private void rebuildTags() {

		LinearLayout row;
		int row_index = 0;

		// At zero width every tag lands on its own row, so this pass is redone from onMeasure.
		if (getMeasuredWidth() == 0){
			needsRebuild = true;
		}

		removeAllViews();
		row = null;

		if (app == null) {
			return;
		}

		List<Tag> tags = app.getTags();
		int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int x = 0;
		LayoutInflater inflater = LayoutInflater.from(getContext());

		if (tags != null) {
			for (int i = 0; i < tags.size(); i++) {

				// No more tags
				if (i >= maxTagsToShow) {
					// Ends the whole build at the limit: with a limit of 2 and five tags, only the
					// first two are added.
					return;
				}

				final Tag tag = tags.get(i);
				TextView textView = (TextView) inflater.inflate(tagLayoutResource, this, false);
				textView.setText(tag.getName());
				textView.setEnabled(tag.isVisible());
				// Unbounded measuring gives the tag's natural width, which with its side margins
				// decides wrapping.
				textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				// Inflating with this LinearLayout as parent gives the tag LinearLayout params,
				// which carry margins, so the cast holds.
				ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) textView.getLayoutParams();
				int pieceWidth = textView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				int pieceHeight = textView.getMeasuredHeight();

				// If there is no row or the piece requires a new row
				if (row == null || x + pieceWidth > availableWidth) {
					x = 0;
					row = createRow(row_index);
					row_index++;
					addView(row);
				}

				row.addView(textView);

				x += pieceWidth;

				// Hidden tags stay disabled and get no click listener.
				if (tagClickListener != null && tag.isVisible()) {
					textView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							tagClickListener.call(tag);
						}
					});
				}
			}
		}
	}

	private LinearLayout createRow(int rowIndex) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		row.setGravity(rowGravity);
		// Only later rows get the top margin; the first row is added with the container's default
		// params.
		if (rowIndex > 0) {
			LayoutParams lpRow = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lpRow.setMargins(0, getResources().getDimensionPixelSize(R.dimen.tag_margin_top), 0, 0);
			row.setLayoutParams(lpRow);
		}
		return row;
	}
}
