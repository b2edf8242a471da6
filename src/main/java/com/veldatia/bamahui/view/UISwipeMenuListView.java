package com.veldatia.bamahui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.view.swipemenulistview.SwipeMenuListView;

/**
 * SwipeMenuListView that shows all of its rows at full height, for use inside another list's row
 * (a seller's products in the cart).
 */
public class UISwipeMenuListView extends SwipeMenuListView {

	public UISwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
