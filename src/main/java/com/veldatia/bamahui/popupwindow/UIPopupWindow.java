package com.veldatia.bamahui.popupwindow;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.veldatia.tools.annotation.FindViewById;

import java.lang.reflect.Field;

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
		try {
			Field[] fields = this.getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(FindViewById.class)) {
					FindViewById fid = field.getAnnotation(FindViewById.class);
					int id = fid.value();
					if (id > 0) {
						field.setAccessible(true);
						View targetView = contentView.findViewById(id);
						if (targetView != null && fid.redraw()) {
							GradientDrawable gd = new GradientDrawable();
							// A positive colour resource id wins over the hex colour.
							if (fid.strokeRColor() > 0) {
								gd.setStroke(fid.strokeWidth(), context.getResources().getColor(fid.strokeRColor()));
							} else {
								gd.setStroke(fid.strokeWidth(), fid.strokeHexColor());
							}
							if (fid.solidRColor() > 0) {
								gd.setColor(context.getResources().getColor(fid.solidRColor()));
							} else {
								gd.setColor(fid.solidHexColor());
							}
							gd.setCornerRadius(fid.cornerRadius());
							targetView.setBackgroundDrawable(gd);
						}
						field.set(this, targetView);
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
