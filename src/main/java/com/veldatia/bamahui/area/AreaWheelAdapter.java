/*
 * Feeds a list of strings to a wheel widget, one item per string.
 */
package com.veldatia.bamahui.area;

import android.content.Context;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class AreaWheelAdapter extends AbstractWheelTextAdapter{
	
	private List<String> list_all;

	public AreaWheelAdapter(Context context, List<String> list) {
		super(context);
		list_all = list;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes yield an empty string instead of throwing, e.g. index 3 of a
		// three-item list gives "".
		return (index >= 0 && index < list_all.size()) ? list_all.get(index) : "";
	}

	@Override
	public int getItemsCount() {
		return list_all.size();
	}

}
