/*
 * Supplies the interest tags of one hot user cell. The constructor turns the single comma
 * separated label string into a list through NSStringUtility.parseStringList and hands it to the
 * base adapter. Each tag is then drawn as one recycled text cell.
 */
package com.veldatia.bamahui.adapter.hotuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

/**
 * Interest tags inside one hot user cell, built from the comma separated names.
 */
public class UIHotUserInnerAdapter extends UISimpleBaseAdapter<String> {

	public UIHotUserInnerAdapter(Context mContext, String interestLabelName) {
		super(mContext, NSStringUtility.parseStringList(interestLabelName));
	}

	/**
	 * Tags carry no ID of their own, so the position serves as the ID.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_hot_user_inner, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getItem gives the tag string itself, which is shown unchanged.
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
