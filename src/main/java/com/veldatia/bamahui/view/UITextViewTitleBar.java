/*
 * Title bar built from text-only buttons: a left label that finishes the hosting Activity when
 * tapped, a title, and right-side labels. initTitle fills all three through setters that supply
 * defaults for missing text, and the Context must be an Activity for the back tap to work.
 */
package com.veldatia.bamahui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.bamahui.R;

/**
 * 
 * 标题栏控件
 * 
 */
public class UITextViewTitleBar extends RelativeLayout {
	private View contentView;
	private TextView tv_title;
	private TextView tv_left;
	private TextView tv_right;
	private TextView tv_extra_right;

	private Context mContext;

	/**
	 * Leaves the child view fields unset; only the XML constructor inflates the layout and finds
	 * them.
	 */
	public UITextViewTitleBar(Context context) {
		super(context);
		mContext = context;
	}

	@SuppressLint("WrongViewCast")
	public UITextViewTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.app_textview_head, this);
		tv_left = (TextView) contentView.findViewById(R.id.tv_left);
		tv_right = (TextView) contentView.findViewById(R.id.tv_right);
		// The extra right view is looked up under the iv_extra_right id and cast to TextView.
		tv_extra_right = (TextView) contentView.findViewById(R.id.iv_extra_right);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
	}

	public void initTitle(String leftText, String title, String rightText) {
		setLeftTextViewText(leftText);
		setRightTextViewText(rightText);
		setTitle(title);
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}

	public TextView getLeftTextView() {
		return tv_left;
	}

	public TextView getRightTextView() {
		return tv_right;
	}

	public TextView getRightExtraTextView() {
		return tv_extra_right;
	}

	public TextView getTitleTextView() {
		return tv_title;
	}

	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			tv_title.setText(R.string.app_name);
		} else {
			tv_title.setText(title);
		}
	}

	/**
	 * Empty or null text falls back to a fixed back label, whereas setRightTextViewText clears the
	 * right label instead and setTitle falls back to the app name.
	 */
	public void setLeftTextViewText(String text) {
		if (TextUtils.isEmpty(text)) {
			tv_left.setText("返回");
		} else {
			tv_left.setText(text);
		}
	}

	public void setRightTextViewText(String text) {
		if (TextUtils.isEmpty(text)) {
			tv_right.setText("");
		} else {
			tv_right.setText(text);
		}
	}
}
