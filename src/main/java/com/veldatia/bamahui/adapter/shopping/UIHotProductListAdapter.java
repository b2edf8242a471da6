/*
 * Shows a list of hot products with a picture, name, current price and a struck-through market
 * price. Rows are backed by the list passed to the constructor. getItemId returns each product's
 * item id, while getItem returns null, so callers must look rows up by position or by id.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.HotProductListResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

public class UIHotProductListAdapter extends UIBaseAdapter
{

	/**
	 * Held by reference, so later changes by the caller show up after the adapter is refreshed.
	 */
	private List<HotProductListResult.HotProduct> list_all;

	public UIHotProductListAdapter(Context mContext, List<HotProductListResult.HotProduct> list)
	{
		super(mContext);

		this.list_all = list;
	}

	@Override
	public int getCount()
	{
		return list_all.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// Gives the product's item id as the row id. An AdapterView click listener receives it as
		// its id argument.
		return list_all.get(position).getItemID();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder viewHolder;

		// Reuses the recycled row and its holder when one is given, and inflates a new one only
		// otherwise.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_hot_product_list_cell, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.tv_name.setText(list_all.get(position).getName());

		viewHolder.tv_price.setText("￥" + list_all.get(position).getDisplayPrice());

		viewHolder.tv_mark_price.setText("￥" + list_all.get(position).getDisplayMarketPrice());
		// The strike-through flag is ORed into the existing paint flags, so applying it again on a
		// recycled row changes nothing and keeps the other flags.
		viewHolder.tv_mark_price.getPaint().setFlags(viewHolder.tv_mark_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

		ImageLoaderUtility.displayImage200x200(list_all.get(position).getImgURL(), viewHolder.iv_content);

		// Only the current price gets the price styling. The market price keeps the plain text
		// with its strike-through.
		NSStringUtility.formatPriceStyle(viewHolder.tv_price);

		return convertView;
	}

	class ViewHolder extends UIViewHolder
	{
		@FindViewById(R.id.iv_content)
		private ImageView iv_content;

		@FindViewById(R.id.tv_name)
		TextView tv_name;

		@FindViewById(R.id.tv_price)
		TextView tv_price;

		@FindViewById(R.id.tv_mark_price)
		TextView tv_mark_price;

		@FindViewById(R.id.tv_buy)
		TextView tv_buy;

		public ViewHolder(View contentView)
		{
			super(contentView);
		}
	}

}
