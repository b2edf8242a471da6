/*
 * Shows a wheel picker of age descriptions and reports the chosen AgeProperty when the user
 * submits. Setup runs in a fixed order: inflate, fill views, attach listeners, then attach data.
 * As the wheel scrolls, onChanged copies the description and the parameter at the new index from
 * AgeManager into the one shared ageProperty. Submit hands that same object to the Listener and
 * closes the popup; cancel and the dismiss area only close it.
 */
package com.veldatia.bamahui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.beans.AgeProperty;
import com.veldatia.bamahui.manager.AgeManager;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class UIAgeSelectPopupWindow extends UIPopupWindow implements
		OnClickListener, OnWheelChangedListener {

	private Activity context;
	private WheelView mViewProvince;
	private TextView tv_submit, tv_cancel, tv_dismiss;
	private AgeProperty ageProperty;
	private Listener listener;
	private View contentView;

	public UIAgeSelectPopupWindow(Activity context, Listener listener) {
		super(context);
		this.ageProperty = new AgeProperty();
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_window_age_select,
				null);
		setContentView(contentView);
		// ageProperty is filled by init() before any scroll, so its contents at this point are
		// what a submit without scrolling reports.
		ageProperty.init();
        autoInjectAllField(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.PopupAnimation);
		// setUpListener needs the views found by setUpViews, and setUpData needs the wheel, so
		// these three calls must keep this order.
		setUpViews();
		setUpListener();
		setUpData();
	}

	private void setUpViews() {
		mViewProvince = (WheelView) contentView
				.findViewById(R.id.wv_age);
		tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
		tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		tv_dismiss = (TextView) contentView.findViewById(R.id.tv_dismiss);

	}

	private void setUpListener() {
		mViewProvince.addChangingListener(this);
		tv_submit.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_dismiss.setOnClickListener(this);

	}

	private void setUpData() {
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context,
				AgeManager.getInstance().getAgeDescription()));
		// Seven rows of the wheel are visible at once; the number of items comes from the
		// adapter's array.
		mViewProvince.setVisibleItems(7);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue indexes both AgeManager arrays, so getAgeDescription() and getAgeParams() must
		// have the same length and order; for example, index 3 pairs the fourth description with
		// the fourth parameter.
		ageProperty.setAgeDescription(AgeManager.getInstance()
				.getAgeDescription()[newValue]);
		ageProperty.setAgeParams(AgeManager.getInstance().getAgeParams()[newValue]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener is told before dismiss(), so it gets the selection while the popup is still
		// showing.
		case R.id.tv_submit:
			showSelectedResult();
			dismiss();
			break;
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_dismiss:
			dismiss();
			break;
		default:
			break;
		}
	}

	private void showSelectedResult() {
		if (listener != null) {
			listener.selectAge(ageProperty);
		}
	}

	public interface Listener {
		void selectAge(AgeProperty ageProperty);
	}
}
