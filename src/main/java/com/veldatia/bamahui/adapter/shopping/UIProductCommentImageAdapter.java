/*
 * Shows the pictures attached to one product comment as image cells. The constructor splits the
 * comment's image URL string into a list with NSStringUtility.parseStringList and hands that list
 * to UISimpleBaseAdapter. Each bind loads the URL at that position into the cell through
 * ImageLoaderUtility's 200x200 display.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

/**
 * Pictures of one product comment, from its comma-separated image URL list, e.g. "a.jpg,b.jpg"
 * gives two cells.
 */
public class UIProductCommentImageAdapter extends UISimpleBaseAdapter<String> {

	public UIProductCommentImageAdapter(Context mContext, String imgList) {
		// Parsed once here; only the parsed list is kept, not imgList, so a later change to the
		// comment's string is not seen by the adapter.
		super(mContext, NSStringUtility.parseStringList(imgList));
	}

	@Override
	public long getItemId(int position) {
		// Position-based, because the URLs carry no ID of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_comment_image, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// getItem returns the URL string at this position from the parsed list.
		ImageLoaderUtility.displayImage200x200(getItem(position), viewHolder.iv_content);

		return convertView;
	}

	class ViewHolder extends UIViewHolder {

		@FindViewById(R.id.iv_content)
		ImageView iv_content;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
