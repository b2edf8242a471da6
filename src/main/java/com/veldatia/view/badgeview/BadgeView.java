package com.veldatia.view.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count drawn over the corner of another view (the target). The badge is put beside the target
 * in a FrameLayout: the target's own parent when that is one, otherwise a FrameLayout that takes
 * the target's place. An empty or "0" text hides the badge.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		setLayoutParams(params);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setPadding(dip2px(5), dip2px(1), dip2px(5), dip2px(1));
		setBackground(9, Color.parseColor("#fff94048"));
	}

	public BadgeView(Context context, View target) {
		this(context);
		setTargetView(target);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		setVisibility(TextUtils.isEmpty(text) || TextUtils.equals(text, "0") ? View.GONE : View.VISIBLE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/** Where the badge sits over the target, e.g. Gravity.RIGHT | Gravity.TOP. */
	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	/** A rounded background of the given corner radius (dip) and colour. */
	public void setBackground(int dipRadius, int badgeColor) {
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(dip2px(dipRadius));
		background.setColor(badgeColor);
		setBackground(background);
	}

	/** Puts the badge over the target, leaving any target it was on before. */
	public void setTargetView(View target) {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent instanceof FrameLayout) {
			parent.addView(this);
			return;
		}
		// The frame takes the target's place and layout params, and holds the target and badge.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		parent.addView(frame, index, targetParams);
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this);
	}

	private int dip2px(float dip) {
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
