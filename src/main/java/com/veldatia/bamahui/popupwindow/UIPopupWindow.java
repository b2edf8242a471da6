package com.veldatia.bamahui.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

/**
 * Base of the app's popup windows. Subclasses inflate their content, set it, inject their
 * {@link FindViewById} fields from it and set size, background and animation themselves.
 */
public class UIPopupWindow extends PopupWindow {

	protected Activity context;

	public UIPopupWindow(Activity context) {
		super(context);
		this.context = context;
	}

	/**
	 * Shows the window over the whole activity, anchored at the bottom of its decor view.
	 */
	public void show() {
		showAtLocation(context.getWindow().getDecorView());
	}

	public void showAtLocation(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Fills the annotated fields declared on the runtime class with the views of those ids found
	 * under contentView, like the annotation activities do for a screen. Fields of superclasses are
	 * not injected.
	 */
	public void autoInjectAllField(View contentView) {
		UIViewHolder.inject(this, contentView);
	}
}
