package com.veldatia.tools.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.veldatia.tools.annotation.FindViewById;

import java.lang.reflect.Field;

/**
 * Base for list row holders. The constructor fills every field of the subclass that carries
 * {@link FindViewById} with the view of that id found under the row's content view, in the same
 * way the annotation activities and fragments inject theirs. Only fields declared on the runtime
 * class are injected, not those of its superclasses.
 */
public class UIViewHolder {

	public UIViewHolder(View contentView) {
		inject(this, contentView);
	}

	/**
	 * Sets each field declared on the target's runtime class that carries {@link FindViewById} to the
	 * view of that id under contentView (also used by the popup windows and dialogs). Fields of
	 * superclasses are not injected.
	 */
	public static void inject(Object target, View contentView) {
		try {
			Field[] fields = target.getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(FindViewById.class)) {
					FindViewById fid = field.getAnnotation(FindViewById.class);
					int id = fid.value();
					// An id of 0, the default, leaves the field untouched.
					if (id > 0) {
						field.setAccessible(true);
						View targetView = contentView.findViewById(id);
						if (targetView != null && fid.redraw()) {
							GradientDrawable gd = new GradientDrawable();
							// A positive colour resource id wins over the hex colour.
							if (fid.strokeRColor() > 0) {
								gd.setStroke(fid.strokeWidth(), contentView.getResources().getColor(fid.strokeRColor()));
							} else {
								gd.setStroke(fid.strokeWidth(), fid.strokeHexColor());
							}
							if (fid.solidRColor() > 0) {
								gd.setColor(contentView.getResources().getColor(fid.solidRColor()));
							} else {
								gd.setColor(fid.solidHexColor());
							}
							gd.setCornerRadius(fid.cornerRadius());
							targetView.setBackgroundDrawable(gd);
						}
						// A view missing from the row leaves the field null.
						field.set(target, targetView);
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
