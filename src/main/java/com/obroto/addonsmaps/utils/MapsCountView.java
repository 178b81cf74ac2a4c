/*
 * Builds its two TextViews in code, title first and count second, so child 0 is the title and
 * child 1 the count. The count is set at 24sp.
 */
package com.obroto.addonsmaps.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title above a number. */
public class MapsCountView extends LinearLayout {

	private final TextView mTitle;
	private final TextView mCount;

	public MapsCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTitle = new TextView(context);
		mCount = new TextView(context);
		mCount.setTextSize(24);
		addView(mTitle);
		addView(mCount);
	}

	public void setTitle(int titleRes) {
		mTitle.setText(titleRes);
	}

	public void setCount(int count) {
		mCount.setText(String.valueOf(count));
	}
}
