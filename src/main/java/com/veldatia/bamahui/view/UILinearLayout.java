/*
 * A LinearLayout that, on each touch-down, passes the touch's y coordinate to a registered
 * UIClickListener. Every event, down or not, is still handled by LinearLayout's own onTouchEvent,
 * and that result is returned. It also builds a GestureDetector around a listener that shows a
 * toast on single taps.
 */
package com.veldatia.bamahui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.veldatia.bamahui.manager.ToastManager;

public class UILinearLayout extends LinearLayout {

	private MyGestureDetector myGestureDetector = new MyGestureDetector();
	private GestureDetector gestureDetector = new GestureDetector(myGestureDetector);
	private UIClickListener clickListener;
	public UILinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public UILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public UILinearLayout(Context context) {
        super(context);
	}

	public boolean onTouchEvent(MotionEvent event) {
		
		boolean onTouchEvent;
		// getY is measured from this view's top edge, so a press 120 units below the top reports
		// 120.0; only ACTION_DOWN is reported, giving the listener where a touch began.
		if (event.getAction() == MotionEvent.ACTION_DOWN&&clickListener!=null) {
			clickListener.setStartY(event.getY());
			System.out.println("UILinearLayout--onTouchEvent-->");
			 onTouchEvent=super.onTouchEvent(event);
		}else{
			onTouchEvent=super.onTouchEvent(event);
		}
		return onTouchEvent;
		
	}
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Each callback shows a toast naming the tap kind and then returns the base class
			// result.
			ToastManager.getInstance().showToast("onSingleTapConfirmed点击");
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			ToastManager.getInstance().showToast("onSingleTapUp点击");
			return super.onSingleTapUp(e);
		}
		
		
	}


	public void setUIClickListener(UIClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public interface UIClickListener{
		public void setStartY(float startY);
		
	}
}
