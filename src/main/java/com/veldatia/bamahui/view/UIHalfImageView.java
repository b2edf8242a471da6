package com.veldatia.bamahui.view;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * ImageView half as high as it is wide, for 720x360 banners.
 */
public class UIHalfImageView extends ImageView {

	public UIHalfImageView(Context context) {
		super(context);
	}

	/** Sizes the view for a list row (e.g. a list header): the given width, half of it high. */
	public void initAbsListView(int width) {
		setLayoutParams(new AbsListView.LayoutParams(width, width / 2));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		setMeasuredDimension(width, width / 2);
	}
}
