package com.veldatia.bamahui.adapter;

import android.content.Context;

import java.util.List;

/**
 * Base of adapters over one list of beans. The list is kept by reference: change it in place and
 * call notifyDataSetChanged.
 */
public abstract class UISimpleBaseAdapter<T> extends UIBaseAdapter {

	protected List<T> list;

	public UISimpleBaseAdapter(Context mContext, List<T> list) {
		super(mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

}
