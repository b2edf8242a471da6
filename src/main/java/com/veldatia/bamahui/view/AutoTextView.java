package com.veldatia.bamahui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.response.PromotionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line headline ticker of the home page: shows the promotions' titles one at a time, and each
 * preview() rolls the next title up into view (after the last comes the first again).
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private float textSize;
	private List<PromotionResult.Promotion> list = new ArrayList<PromotionResult.Promotion>();
	private int currentPosition = 0;

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto3d);
		textSize = a.getDimension(R.styleable.auto3d_textSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		a.recycle();
		setFactory(this);
		// The new line comes up from below while the old one leaves at the top.
		setInAnimation(roll(1f, 0f));
		setOutAnimation(roll(0f, -1f));
	}

	private Animation roll(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(300);
		return animation;
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return textView;
	}

	/** Shows the first title of the new list at once. */
	public void setPromotionList(List<PromotionResult.Promotion> list) {
		this.list = list;
		currentPosition = 0;
		setCurrentText(list.isEmpty() ? "" : list.get(0).getTitle());
	}

	/** Rolls to the next title. */
	public void preview() {
		if (list.isEmpty()) {
			return;
		}
		currentPosition = (currentPosition + 1) % list.size();
		// As TextSwitcher.setText, but the hidden view is found through getDisplayedChild (the
		// test host's ViewAnimator keeps its own index, which getNextView does not read).
		TextView next = (TextView) getChildAt(getDisplayedChild() == 0 ? 1 : 0);
		next.setText(list.get(currentPosition).getTitle());
		showNext();
	}

	/** Index in the promotion list of the title shown. */
	public int getCurrentPosition() {
		return currentPosition;
	}
}
