/*
 * Shows a photo-source popup by reusing the father/mother layout and relabelling its two buttons
 * as pick-from-phone and take-photo. The FindViewById fields are read only after
 * autoInjectAllField(contentView) has run. One click handler forwards the choice to the Listener
 * and closes the window, while the dismiss area and cancel only close it.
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

public class UISelectPicPopupWindow extends UIPopupWindow implements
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

	public UISelectPicPopupWindow(Activity context, Listener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_window_parent, null);
		setContentView(contentView);
		autoInjectAllField(contentView);

		// 设置SelectPicPopupWindow的宽高
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		setAnimationStyle(R.style.PopupAnimation);
		ll_dismiss.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_father.setOnClickListener(this);
		// The button ids keep their layout names, so btn_father means choose from the phone and
		// btn_mother means take a photo; onClick must keep this pairing.
		btn_father.setText("从手机选择");
		btn_mother.setOnClickListener(this);
		btn_mother.setText("拍照");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_father:
			if (listener != null) {
				listener.pickPhoto();
			}
			dismiss();
			break;
		case R.id.btn_mother:
			if (listener != null) {
				listener.takePhoto();
			}
			dismiss();
			break;
		// ll_dismiss and btn_cancel land here and close without a callback.
		default:
			dismiss();
			break;
		}
	}

	/**
	 * Called before the window closes; with a null listener both buttons only dismiss.
	 */
	public static interface Listener {

		public void takePhoto();

		public void pickPhoto();

	}

}
