/*
 * Title bar with a text title and up to three icons, built from an inflated layout when created
 * from XML. After construction, callers pick one of the init overloads to set the title, the icons
 * and the back behaviour. The back action finishes the hosting Activity, so the Context passed in
 * must be an Activity. Getters expose the child views for further customising.
 */
package com.veldatia.bamahui.view;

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

public class UISpecialTitleBar extends RelativeLayout {

	public enum Style {
		NORMAL, TITLE_ONLY
	}

	private View contentView;
	private TextView tv_title;
	private ImageView iv_left;
	private ImageView iv_right;
	private ImageView iv_extra_right;

	private Context mContext;

	/**
	 * Binds no child views, so the getters return null, and setTitle and init need the views that
	 * only the XML constructor looks up.
	 */
	public UISpecialTitleBar(Context context) {
		super(context);
		mContext = context;
	}

	public UISpecialTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		contentView = LayoutInflater.from(context).inflate(R.layout.app_special_head, this);
		iv_left = (ImageView) contentView.findViewById(R.id.iv_left);
		iv_right = (ImageView) contentView.findViewById(R.id.iv_right);
		iv_extra_right = (ImageView) contentView.findViewById(R.id.iv_extra_right);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
	}

	public ImageView getLeftImageView() {
		return iv_left;
	}

	public ImageView getRightImageView() {
		return iv_right;
	}

	public ImageView getRightExtraImageView() {
		return iv_extra_right;
	}

	public TextView getTitleTextView() {
		return tv_title;
	}

	/**
	 * Null or empty titles fall back to the app name string resource.
	 */
	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			tv_title.setText(R.string.app_name);
		} else {
			tv_title.setText(title);
		}
	}

	/**
	 * Unlike setTitle, the text is set as given, so an empty string leaves the title blank;
	 * TITLE_ONLY uses INVISIBLE, so the hidden icons still take up their layout space.
	 */
	public void init(String text, Style style) {
		switch (style) {
		case NORMAL:
			tv_title.setText(text);
			iv_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) mContext).finish();
				}
			});
			break;
		case TITLE_ONLY:
			tv_title.setText(text);
			iv_left.setVisibility(View.INVISIBLE);
			iv_right.setVisibility(View.INVISIBLE);
			break;
		}
	}

	public void init() {
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}

	public void init(int left, String text, int right) {
		setTitle(text);
		iv_left.setImageResource(left);
		iv_right.setImageResource(right);
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}

	public void init(String text, int right) {
		setTitle(text);
		// Uses the built-in back icon on the left and makes the right icon visible with the given
		// drawable.
		iv_left.setImageResource(R.drawable.ic_back);
		iv_right.setImageResource(right);
		iv_right.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}
}
