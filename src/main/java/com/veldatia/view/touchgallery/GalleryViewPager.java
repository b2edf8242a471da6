package com.veldatia.view.touchgallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.veldatia.view.touchview.TouchImageView;

/**
 * ViewPager of zoomable pictures. While the picture of the current page (mCurrentView, set by the
 * adapter) is zoomed and can still move in the drag's direction, the drag goes to the picture;
 * otherwise it turns the page.
 */
public class GalleryViewPager extends ViewPager {

	public TouchImageView mCurrentView;
	private float lastX;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mCurrentView != null) {
			float dx = ev.getX() - lastX;
			// A drag to the right shows more of the picture's left side.
			if (dx != 0 && mCurrentView.canScrollHorizontally(dx > 0 ? -1 : 1)) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
