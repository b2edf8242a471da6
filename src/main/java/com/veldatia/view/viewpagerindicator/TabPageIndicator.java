package com.veldatia.view.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A tab strip over a ViewPager. The order and coupon screens only look it up (their tabs are a RadioGroup that
 * drives the pager), so it holds no tabs of its own.
 */
public class TabPageIndicator extends HorizontalScrollView {

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
