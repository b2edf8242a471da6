/*
 * Shows the user's collected goods with name, price, picture and creation time, and a buy button
 * that opens the product's detail screen. When the public editing flag is set, each row shows a
 * checkbox. toggleState flips an item's check flag and getSelectID gathers the checked item ids
 * into a comma-separated string.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.ProductDetailActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.response.GoodsCollectListResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.string.StringUtility;

import java.util.List;

public class UIGoodsCollectAdapter extends UISimpleBaseAdapter<GoodsCollectListResult.GoodsCollectItem>
{
	/**
	 * Read in getView, so after changing it the caller must refresh the adapter before the
	 * checkboxes appear or disappear.
	 */
	public boolean editing = false;

	public UIGoodsCollectAdapter(Context mContext, List list)
	{
		super(mContext, list);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder viewHolder;

		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_goods_collect_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		if(editing)
		{
			viewHolder.iv_check.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.iv_check.setVisibility(View.GONE);
		}
		
		// The selection is restored on every bind, even while the checkbox is hidden, so flags
		// survive leaving edit mode.
		viewHolder.iv_check.setSelected(list.get(position).isCheck());

		viewHolder.tv_title.setText(getItem(position).getName());

		viewHolder.tv_price.setText("￥" + NSStringUtility.formatDisplayPrice(getItem(position).getPrice()));

		NSStringUtility.formatPriceStyle(viewHolder.tv_price);

		ImageLoaderUtility.displayImage200x200(getItem(position).getImgURL(), viewHolder.iv_content);

		viewHolder.tv_create_time.setText(getItem(position).getCreateTime());

		// The detail screen gets the product id under the "itemID" key as a string. This is
		// different from the item id that getSelectID collects.
		viewHolder.tv_buy.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new NSIntentBuilder(mContext)
						.setIntentActivity(ProductDetailActivity.class)
						.putString("itemID", getItem(position).getProductID() + "")
						.build();
				mContext.startActivity(intent);

			}
		});

		return convertView;
	}

	/**
	 * Flips one item's check flag and redraws the list so its checkbox updates.
	 */
	public void toggleState(int position)
	{
		if(list.get(position).isCheck())
		{
			list.get(position).setCheck(false);

		}
		else
		{
			list.get(position).setCheck(true);
		}


		notifyDataSetChanged();
	}

	/**
	 * For example, checked items 7 and 9 build "7,9,", and the trailing comma is then removed.
	 */
	public String getSelectID()
	{

		String result = "";

		for (int i = 0; i < list.size(); i++)
		{
			if(list.get(i).isCheck())
			{
				result = result + list.get(i).getItemID() + ",";
			}
		}

		return StringUtility.removeLastChar(result);
	}

	class ViewHolder extends UIViewHolder
	{

		@FindViewById(R.id.iv_check)
		ImageView iv_check;

		@FindViewById(R.id.iv_content)
		ImageView iv_content;

		@FindViewById(R.id.tv_title)
		TextView tv_title;

		@FindViewById(R.id.tv_price)
		TextView tv_price;

		@FindViewById(R.id.tv_buy)
		TextView tv_buy;

		@FindViewById(R.id.tv_create_time)
		TextView tv_create_time;

		public ViewHolder(View contentView)
		{
			super(contentView);
		}
	}

}
