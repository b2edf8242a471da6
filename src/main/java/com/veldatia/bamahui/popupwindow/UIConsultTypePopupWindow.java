/*
 * Shows a wheel picker of consult types from string resources and reports the chosen type's id and
 * name on submit. The constructor loads the type names, creates a ConsultHolder seeded with the
 * first entry, inflates the layout, then finds views, attaches listeners and sets the wheel data,
 * in that order. Each wheel change moves the holder to the new index. Submit passes the holder's
 * id and name to the Listener and then dismisses; cancel and the dismiss area only dismiss.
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

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class UIConsultTypePopupWindow extends UIPopupWindow implements
		OnClickListener, OnWheelChangedListener {

	private Activity context;
	private WheelView mViewProvince;
	private TextView tv_submit, tv_cancel, tv_dismiss;
	private ConsultHolder consultHolder;
	private Listener listener;
	private String[] consult_type;
	private View contentView;

	public UIConsultTypePopupWindow(Activity context, Listener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		// These names fill the wheel; ConsultHolder reads the same array again on its own, so the
		// wheel rows and the reported names come from one source.
		consult_type = context.getResources().getStringArray(
				R.array.consult_type);
		// Created before any wheel event can arrive, so a submit without scrolling reports entry
		// 0.
		consultHolder = new ConsultHolder(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_window_consult_type,
				null);
		setContentView(contentView);
        autoInjectAllField(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.PopupAnimation);
		setUpViews();
		setUpListener();
		setUpData();
	}

	private void setUpViews() {
		mViewProvince = (WheelView) contentView
				.findViewById(R.id.wv_consult_type);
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
				consult_type));
		mViewProvince.setVisibleItems(7);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The wheel index is passed on unchanged; the holder turns it into a name and an id.
		consultHolder.setSelectPosition(newValue);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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

	/**
	 * If the user never scrolls, the values reported are the index-0 ones set in the ConsultHolder
	 * constructor.
	 */
	private void showSelectedResult() {
		if (listener != null) {
			listener.selectConsultType(consultHolder.getTypeID(),
					consultHolder.getTypeName());
		}
	}

	public interface Listener {
		void selectConsultType(int typeId, String typeName);
	}

	/**
	 * Holds the current selection as an id and name taken from two resource arrays at the same
	 * index. consult_type and consult_type_id must be parallel and of equal length, or a position
	 * can point to a name with no id.
	 */
	public static class ConsultHolder {
		private int typeID;
		private String typeName;
		private Context mContext;

		/**
		 * Starts at index 0 of both arrays, so either array being empty throws here.
		 */
		public ConsultHolder(Context context) {
			this.mContext = context;
			this.typeName = context.getResources().getStringArray(
					R.array.consult_type)[0];
			setTypeID(context.getResources().getIntArray(
					R.array.consult_type_id)[0]);
		}

		public String getTypeName() {
			return typeName;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		public int getTypeID() {
			return typeID;
		}

		public void setTypeID(int typeID) {
			this.typeID = typeID;
		}

		/**
		 * Reads both resource arrays again on every call and sets the name and the id from the
		 * same position; for example, position 2 gives the third name and the third id.
		 */
		public void setSelectPosition(int position) {
			setTypeName(mContext.getResources().getStringArray(
					R.array.consult_type)[position]);
			setTypeID(mContext.getResources().getIntArray(
					R.array.consult_type_id)[position]);
		}
	}
}
