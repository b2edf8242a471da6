/*
 * Title bar whose left, right and title views can be set from XML attributes or later through
 * setters. The XML constructor reads the styled attributes, recycles them, inflates the layout and
 * then applies only the values present. An icon id above zero or non-empty text shows the matching
 * view, and a left icon or left text also makes a tap finish the hosting Activity, so the Context
 * must be an Activity. onMeasure pins the height to a fixed dimension whatever the parent allows.
 */
package com.veldatia.bamahui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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
public class UITitleBar extends RelativeLayout {
	private View contentView;
	private TextView tv_title;
	private TextView tv_left;
	private TextView tv_right;
	private TextView tv_extra_right;

	private Context mContext;

	/**
	 * Binds no child views; the setters and init methods rely on the views found by the XML
	 * constructor.
	 */
	public UITitleBar(Context context) {
		super(context);
		mContext = context;
	}

	@SuppressLint({ "WrongViewCast", "NewApi" })
	public UITitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UITitleBar);
		// indices into the UITitleBar styleable attributes
		int leftView_src = typedArray.getResourceId(1, -1);
		// A default of -1 marks a missing icon, which the checks below skip because they require
		// an id above zero.
		int rightView_src = typedArray.getResourceId(2, -1);
		String rightView_text = typedArray.getString(5);
		String leftView_text = typedArray.getString(4);
		String titleView_text = typedArray.getString(6);
		// Recycled before any further use; the needed values are already held in locals.
		typedArray.recycle();

		contentView = LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
		tv_left = (TextView) contentView.findViewById(R.id.tv_left);
		tv_right = (TextView) contentView.findViewById(R.id.tv_right);
		tv_extra_right = (TextView) contentView.findViewById(R.id.tv_extra_right);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		if (leftView_src > 0) {
			Drawable left_drawable = getResources().getDrawable(leftView_src);
			// setCompoundDrawables draws at the drawable's current bounds, so they are set to its
			// intrinsic size first; without this the icon would have empty bounds and not show.
			left_drawable.setBounds(0, 0, left_drawable.getIntrinsicWidth(), left_drawable.getIntrinsicHeight());
			tv_left.setCompoundDrawables(left_drawable, null, null, null);
			tv_left.setVisibility(VISIBLE);
			tv_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) mContext).finish();
				}
			});
		}
		if (rightView_src > 0) {
			Drawable right_drawable = getResources().getDrawable(rightView_src);
			right_drawable.setBounds(0, 0, right_drawable.getIntrinsicWidth(), right_drawable.getIntrinsicHeight());
			tv_right.setCompoundDrawables(null, null, right_drawable, null);
			// The same drawable is also used as the right view's background.
			tv_right.setBackgroundResource(rightView_src);
			tv_right.setVisibility(VISIBLE);
		}

		if (!TextUtils.isEmpty(rightView_text)) {
			tv_right.setText(rightView_text);
		}

		if (!TextUtils.isEmpty(leftView_text)) {
			tv_left.setText(leftView_text);
			tv_left.setVisibility(VISIBLE);
			// If both a left icon and left text are given, this replaces the listener set above
			// with an equivalent one.
			tv_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) mContext).finish();
				}
			});
		}

		if (!TextUtils.isEmpty(titleView_text)) {
			tv_title.setText(titleView_text);
		}

	}

	/**
	 * 获取标题栏以内的View
	 */
	public View getContentView() {
		// Looks up the ll_content child inside the inflated layout on each call.
		return contentView.findViewById(R.id.ll_content);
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

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The second measure forces the height to exactly the app_head_hight dimension in pixels
		// while keeping the parent's width spec; for instance, a parent allowing up to 800px of
		// height still gets a bar of just that dimension.
		int defaultH = MeasureSpec.makeMeasureSpec(mContext.getResources().getDimensionPixelSize(R.dimen.app_head_hight), MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, defaultH);
	}

	/**
	 * initialize title bar
	 * 
	 * @param leftText
	 * @param title
	 * @param rightText
	 */
	public void init(String leftText, String title, String rightText) {
		// All three views end up hidden with their new text set, so a caller must make them
		// visible afterwards for the text to show.
		tv_title.setVisibility(View.INVISIBLE);
		tv_left.setVisibility(View.INVISIBLE);
		tv_right.setVisibility(View.INVISIBLE);
		tv_left.setText(leftText);
		tv_title.setText(title);
		tv_right.setText(rightText);
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}

	public void init() {
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}

	/**
	 * Ids of zero or below are ignored, leaving the current left view unchanged; otherwise the
	 * icon is sized to its intrinsic bounds and the view is shown.
	 */
	public void setLeftViewImageResource(int leftView_src) {
		if (leftView_src > 0) {
			Drawable left_drawable = getResources().getDrawable(leftView_src);
			left_drawable.setBounds(0, 0, left_drawable.getIntrinsicWidth(), left_drawable.getIntrinsicHeight());
			tv_left.setCompoundDrawables(left_drawable, null, null, null);
			tv_left.setVisibility(VISIBLE);
		}
	}

	public void setRightViewImageResource(int rightView_src) {
		if (rightView_src > 0) {
			Drawable right_drawable = getResources().getDrawable(rightView_src);
			right_drawable.setBounds(0, 0, right_drawable.getIntrinsicWidth(), right_drawable.getIntrinsicHeight());
			tv_right.setCompoundDrawables(null, null, right_drawable, null);
			// Unlike the extra right view, the right view also gets the drawable as its
			// background.
			tv_right.setBackgroundResource(rightView_src);
			tv_right.setVisibility(VISIBLE);
		}
	}

	public void setRightExtraViewImageResource(int rightExtraView_src) {
		if (rightExtraView_src > 0) {
			Drawable right_drawable = getResources().getDrawable(rightExtraView_src);
			right_drawable.setBounds(0, 0, right_drawable.getIntrinsicWidth(), right_drawable.getIntrinsicHeight());
			tv_extra_right.setCompoundDrawables(null, null, right_drawable, null);
			tv_extra_right.setVisibility(VISIBLE);
		}

	}

}
