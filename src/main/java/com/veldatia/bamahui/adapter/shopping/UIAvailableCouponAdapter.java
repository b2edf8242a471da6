/*
 * Lists the coupons that can be applied to an order and keeps a checked flag on them. The list
 * lives in UISimpleBaseAdapter. initAdapter marks the coupon already in use, and toggleState moves
 * the mark to a tapped row. Both change the coupons in place and then call notifyDataSetChanged,
 * so getView redraws each row's price, scope, threshold, expiry and check state.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.response.AvailableCouponResult;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * Coupons usable for an order; the one in use is marked checked.
 */
public class UIAvailableCouponAdapter extends UISimpleBaseAdapter<AvailableCouponResult.AvailableCoupon> {

	public UIAvailableCouponAdapter(Context mContext, List<AvailableCouponResult.AvailableCoupon> list) {
		super(mContext, list);
	}

	@Override
	public long getItemId(int position) {
		// The coupon's own id, the same value initAdapter compares with couponID.
		return list.get(position).getId();
	}

	/**
	 * Marks the coupon already applied to the order (couponID 0: none).
	 */
	public void initAdapter(int couponID) {
		for (int i = 0; i < list.size(); i++) {
			// Assigning the comparison result sets every flag, so one pass marks the match and
			// clears the rest; with couponID 0 and no coupon of id 0, all coupons end up
			// unchecked.
			list.get(i).setCheck(list.get(i).getId() == couponID);
		}
		notifyDataSetChanged();
	}

	/**
	 * Single choice: checks this coupon and clears the others.
	 */
	public void toggleState(int position) {
		for (int i = 0; i < list.size(); i++) {
			// Tapping a coupon that is already checked leaves it checked, so this method cannot
			// clear the choice.
			list.get(i).setCheck(i == position);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout_ attributes in
			// adapter_available_coupon are ignored.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_available_coupon, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AvailableCouponResult.AvailableCoupon coupon = list.get(position);
		viewHolder.tv_price.setText(coupon.getDisplayPrice());
		viewHolder.tv_platform.setText(coupon.getScopeName());
		viewHolder.tv_limit_price.setText(coupon.getDisplayLimitPrice());
		viewHolder.tv_out_date_time.setText(coupon.getDisplayEndTime());
		NSStringUtility.formatPriceStyle(viewHolder.tv_price);
		// Set on every bind because a recycled row keeps its last selection.
		viewHolder.iv_check.setSelected(coupon.isCheck());

		return convertView;
	}

	class ViewHolder extends UIViewHolder {

		@FindViewById(R.id.tv_price)
		TextView tv_price;

		@FindViewById(R.id.tv_platform)
		TextView tv_platform;

		@FindViewById(R.id.tv_limit_price)
		TextView tv_limit_price;

		@FindViewById(R.id.tv_out_date_time)
		TextView tv_out_date_time;

		@FindViewById(R.id.iv_check)
		ImageView iv_check;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
