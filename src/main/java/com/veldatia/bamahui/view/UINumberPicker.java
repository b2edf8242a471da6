/*
 * A minus/number/plus counter whose value lives in the inner NumberObserver, an Observable that
 * the picker observes so it can redraw the number. Clicks on the reduce and add views step the
 * value down to a floor of 1 or up to limitCount, default 2. Each step calls the optional
 * NumberCilckListener and then notifies every observer, including those added through
 * addNumberChangeObserver. init sets a starting value without notifying, while reset and setCount
 * notify.
 */
package com.veldatia.bamahui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.bamahui.R;

import java.util.Observable;
import java.util.Observer;

public class UINumberPicker extends LinearLayout implements Observer,
		View.OnClickListener {

	private TextView tv_reduce;
	private TextView tv_number;
	private TextView tv_add;

	private View contentView;

	private int count = 1;

	private NumberObserver numberObserver = new NumberObserver();
	private NumberCilckListener numberCilckListener;

	/**
	 * Read by NumberObserver.add at click time; changing it does not alter a count already stored.
	 */
	private int limitCount = 2;

	public UINumberPicker(Context context) {
		super(context);
	}

	public UINumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_number_picker, this);

		tv_reduce = (TextView) contentView.findViewById(R.id.tv_reduce);
		tv_number = (TextView) contentView.findViewById(R.id.tv_number);
		tv_add = (TextView) contentView.findViewById(R.id.tv_add);

		tv_reduce.setOnClickListener(this);
		tv_add.setOnClickListener(this);

		// Registering the picker as an observer makes update redraw tv_number whenever the count
		// notifies.
		numberObserver.addObserver(this);
	}

	public void addNumberChangeObserver(Observer observer) {
		numberObserver.addObserver(observer);
	}

	public int getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Reads the count from the observable rather than from data, which notifyObservers() with
		// no argument leaves null.
		tv_number.setText(numberObserver.getCount() + "");
	}

	@Override
	public void onClick(View v) {

		// Views other than the two buttons fall through the switch and change nothing.
		switch (v.getId()) {
		case R.id.tv_reduce:

			numberObserver.reduce();

			break;

		case R.id.tv_add:

			numberObserver.add();
			break;
		}
	}

	public class NumberObserver extends Observable {

		private int count = 1;

		public void init(int mCount) {
			count = mCount;
		}

		public void add() {
			// The step is blocked once count reaches or exceeds limitCount. With limit 2, count 1
			// goes to 2 and count 2 stays.
			if (getCount() >= limitCount) {
				return;
			}
			// The count is set directly, and the lines below notify, so each step reaches
			// observers once.
			count = getCount() + 1;
			if (numberCilckListener != null) {
				numberCilckListener.add();
			}
			setChanged();
			notifyObservers();
		}

		public void reduce() {
			// Only a count of exactly 1 blocks the step: count 3 goes to 2, and 2 goes to 1.
			if (getCount() == 1) {
				return;
			}
			count = getCount() - 1;
			// The count is already lowered, so the listener sees the new value through
			// getCurrentNumber before observers are notified.
			if (numberCilckListener != null) {
				numberCilckListener.reduce();
			}
			setChanged();
			notifyObservers();
		}

		public int getCount() {
			return count;
		}

		/*
		 * 设置数据并使所有该观察者观察该数据的对象的视图作出响应
		 */
		public void setCount(int count) {
			this.count = count;
			setChanged();
			notifyObservers();
		}
	}

	public int getCurrentNumber() {
		return numberObserver.getCount();
	}

	/**
	 * Values below 1 are ignored; any other value is stored and written to tv_number directly,
	 * without notifying added observers.
	 */
	public void init(int count) {
		if(count<1){
			return;
		}
		numberObserver.init(count);
		tv_number.setText(count+"");
	}

	public void reset() {
		// Unlike init, this goes through setCount, so every observer, this picker included, is
		// notified of the value 1.
		numberObserver.setCount(1);
	}

	public NumberCilckListener getNumberCilckListener() {
		return numberCilckListener;
	}

	public void setNumberCilckListener(NumberCilckListener numberCilckListener) {
		this.numberCilckListener = numberCilckListener;
	}

	public interface NumberCilckListener {

		public void add();

		public void reduce();
	}
}
