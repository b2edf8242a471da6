/*
 * Fills the mall's category grid from the CategoryListItem list given at construction. Each bind
 * loads the item's icon through ImageLoaderUtility and sets its name. Cells are recycled with a
 * ViewHolder kept in the view's tag. getItemId reports the item's own ID rather than its position,
 * so a click handler gets the category directly.
 */
package com.veldatia.bamahui.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.response.CategoryListResult.CategoryListItem;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * Category grid of the mall: icon and name. getItemId is the category ID that the product list
 * is opened with.
 */
public class UICategoryAdapter extends UISimpleBaseAdapter<CategoryListItem> {

	public UICategoryAdapter(Context mContext, List<CategoryListItem> list) {
		super(mContext, list);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getItemID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// A cell is inflated only when none is offered for recycling; the holder goes into the
			// tag so later binds skip the view lookups.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_category_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both image and name are set on every bind, since a recycled cell still shows the
		// previous category until they are overwritten.
		ImageLoaderUtility.displayImage200x200(getItem(position).getImgURL(), viewHolder.iv_content);
		viewHolder.tv_content.setText(getItem(position).getName());
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_content)
		ImageView iv_content;
		@FindViewById(R.id.tv_content)
		TextView tv_content;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
