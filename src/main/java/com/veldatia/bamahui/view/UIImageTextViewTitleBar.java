/*
 * A title bar inflated from a layout holding a left image, a centred title and two right-hand text
 * views, each exposed through a getter. initTitle fills in the title and right text and makes the
 * left image finish the hosting Activity.
 */
package com.veldatia.bamahui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.bamahui.R;

public class UIImageTextViewTitleBar extends RelativeLayout {
	private Context mContext;
	private View contentView;

	private ImageView iv_left;
	private TextView tv_right;
	private TextView tv_extra_right;
	private TextView tv_title;

	/**
	 * Only stores the context; the child views are inflated and looked up by the attribute
	 * constructor alone.
	 */
	public UIImageTextViewTitleBar(Context context) {
		super(context);

		this.mContext = context;
	}

	@SuppressLint("WrongViewCast")
	public UIImageTextViewTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.mContext = context;
		// 实例化视图Layout
		contentView = LayoutInflater.from(context).inflate(R.layout.app_image_text_head, this);

		// Inflating with this as root attaches the layout's views to the bar, so these lookups
		// search the bar's own children.
		iv_left = (ImageView) contentView.findViewById(R.id.iv_left);
		tv_right = (TextView) contentView.findViewById(R.id.tv_right);
		// The view with id iv_extra_right is cast to TextView; the WrongViewCast suppression on
		// this constructor covers lint's check of these casts.
		tv_extra_right = (TextView) contentView.findViewById(R.id.iv_extra_right);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
	}


	public void initTitle(String title, String rightStr) {

		setRightTextViewText(rightStr);
		setTitle(title);
		// The click handler casts mContext to Activity, so the bar must be created with an
		// Activity context; tapping the left image finishes that Activity.
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}

	public ImageView getLeftImageView() {
		return iv_left;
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
		// A null or empty title falls back to the app_name string resource.
		if (TextUtils.isEmpty(title)) {
			tv_title.setText(R.string.app_name);
		} else {
			tv_title.setText(title);
		}
	}

	public void setRightTextViewText(String rightStr) {
		// Null or empty input clears the right text instead of leaving the previous value.
		if (TextUtils.isEmpty(rightStr)) {
			tv_right.setText("");
		} else {
			tv_right.setText(rightStr);
		}
	}

}
