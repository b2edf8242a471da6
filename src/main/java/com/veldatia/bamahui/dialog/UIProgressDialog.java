/*
 * Cancelable progress dialog that swaps in its own layout each time it is shown.
 */
package com.veldatia.bamahui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.veldatia.bamahui.R;

/**
 * 进度条对话框
 *
 */
public class UIProgressDialog extends ProgressDialog {

	public UIProgressDialog(Context context) {
		super(context);
		this.setIndeterminate(false);
		this.setCancelable(true);
	}

	@Override
	public void show() {
		super.show();
		// Set after super.show(), once the base class has built its view, so this layout replaces
		// it.
		this.setContentView(R.layout.dialog_ui_progress_dialog);//固定的样式
	}
}
