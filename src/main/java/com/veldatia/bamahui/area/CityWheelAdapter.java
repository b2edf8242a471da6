/*
 * Feeds a list of cities to a wheel widget, showing each city's name as its item text.
 */
package com.veldatia.bamahui.area;

import android.content.Context;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class CityWheelAdapter extends AbstractWheelTextAdapter {
	
	private List<Province.City> list_all;

	public CityWheelAdapter(Context context, List<Province.City> list) {
		super(context);
		list_all = list;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Indexes outside 0..size-1 yield an empty string rather than an exception; the list is
		// held by reference.
		return (index >= 0 && index < list_all.size()) ? list_all.get(index).getName() : "";
	}

	@Override
	public int getItemsCount() {
		return list_all.size();
	}

}
