package com.veldatia.bamahui.dialog;

import android.app.Dialog;
import android.content.Context;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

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
		UIViewHolder.inject(this, getWindow().getDecorView());
	}
}
