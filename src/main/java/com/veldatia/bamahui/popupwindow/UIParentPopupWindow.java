/*
 * Shows a full-screen popup offering two choices, father or mother, and forwards the tap to a
 * Listener before closing. The view fields carry FindViewById annotations and are read only after
 * autoInjectAllField(contentView) has run on the inflated layout. One click handler serves every
 * button, and any tap other than the two choice buttons, such as the dismiss area or cancel, just
 * closes the window.
 */
package com.veldatia.bamahui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.veldatia.bamahui.R;
import com.veldatia.tools.annotation.FindViewById;

public class UIParentPopupWindow extends UIPopupWindow implements
		View.OnClickListener {
	@FindViewById(R.id.ll_dismiss)
	private View ll_dismiss;

	@FindViewById(R.id.btn_father)
	private Button btn_father;

	@FindViewById(R.id.btn_mother)
	private Button btn_mother;

	@FindViewById(R.id.btn_cancel)
	private Button btn_cancel;

	private Activity context;
	private Listener listener;
	private View contentView;

	public UIParentPopupWindow(Activity context, Listener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_window_parent, null);
		setContentView(contentView);
		autoInjectAllField(contentView);

		// 设置弹出窗体的宽高
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		setAnimationStyle(R.style.PopupAnimation);
		
		ll_dismiss.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_father.setOnClickListener(this);
		btn_mother.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_father:
				if (listener != null) {
					listener.selectFather();
				}
				dismiss();
				break;
			case R.id.btn_mother:
				if (listener != null) {
					listener.selectMather();
				}
				dismiss();
				break;
			// Covers ll_dismiss and btn_cancel: the window closes with no callback.
			default:
				dismiss();
				break;
		}
	}

	/**
	 * Optional callback; a null listener makes both choice buttons act like cancel.
	 */
	public static interface Listener {

		public void selectMather();

		public void selectFather();

	}

}
