/*
 * Shows each string of the caller's list as the text of one single-TextView cell. The list is read
 * through UISimpleBaseAdapter by reference, so changes made in place show after
 * notifyDataSetChanged.
 */
package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * Grid of plain labels, one name per cell (a user's plates or interests).
 */
public class UISimplePlateAdapter extends UISimpleBaseAdapter<String> {

	public UISimplePlateAdapter(Context mContext, List<String> list) {
		super(mContext, list);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, since a plain string carries no ID of its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// The cell is inflated once and its holder kept in the tag, so a recycled cell only
			// gets new text.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_single_textview, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_content.setText(getItem(position));
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_content)
		TextView tv_content;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
