package com.veldatia.view.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Banner pager of the home and mall pages. Turning is driven from outside (the pages move it on
 * each RecycleService broadcast); it reports every newly shown page through PageChangeListener,
 * which the pages pass to their FlowIndicator.
 */
public class SlideshowViewPager extends ViewPager {

	public SlideshowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageChangeListener(final PageChangeListener listener) {
		super.setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				listener.onChangePageIndex(position);
			}
		});
	}

	public interface PageChangeListener {
		void onChangePageIndex(int pageIndex);
	}
}
