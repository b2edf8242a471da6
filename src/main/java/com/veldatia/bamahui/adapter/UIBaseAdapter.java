/*
 * Base for list adapters that holds the context subclasses use to inflate rows.
 */
package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class UIBaseAdapter extends BaseAdapter{
	 
	protected Context mContext;

	public UIBaseAdapter(Context mContext) {
		this.mContext = mContext;
	}

}
