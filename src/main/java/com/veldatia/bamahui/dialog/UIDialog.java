package com.veldatia.bamahui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.veldatia.tools.annotation.FindViewById;

import java.lang.reflect.Field;

/**
 * Base of the app's dialogs: a themed Dialog whose {@link FindViewById} fields are filled from its
 * content view by {@link #autoInjectAllField()}.
 */
public class UIDialog extends Dialog {

	public UIDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Sets every field of the runtime class that carries {@link FindViewById} to the view of that
	 * id. Call it after setContentView. Fields of superclasses are not injected, and a view that
	 * is not found leaves the field null.
	 */
	public void autoInjectAllField() {
		try {
			Field[] fields = getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(FindViewById.class)) {
					int id = field.getAnnotation(FindViewById.class).value();
					if (id > 0) {
						field.setAccessible(true);
						View targetView = findViewById(id);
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
