/*
 * Shows the user's delivery addresses as rows with name, mobile number, address and a
 * default-address marker, plus an edit button that opens the address editor for that item. In
 * choosing mode, set through the constructor, each row also shows a check icon that is selected
 * only for the item whose ID matches the given addressID. toggleState keeps a single checked item
 * in the backing list, separate from that icon, which getView draws from addressID.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.EditReceveGoodsAddressActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.response.AddressListResult;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;

public class UIAddressListAdapter extends UISimpleBaseAdapter<AddressListResult.AddressListItem> {

	private String addressID;
	public boolean choosing = false;

	public UIAddressListAdapter(Context mContext, List<AddressListResult.AddressListItem> list, boolean choosing, String addressID) {
		super(mContext, list);

		this.choosing = choosing;
		this.addressID = addressID;
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).getItemID();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_receive_address_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_name.setText(list.get(position).getUserName().toString());
		viewHolder.tv_mobile.setText(list.get(position).getMobile());
		viewHolder.tv_address.setText(list.get(position).getAddress());

		//选择图标
		if (choosing) {
			viewHolder.iv_check.setVisibility(View.VISIBLE);
			
			// The numeric item ID is compared as text, so item 12 matches addressID "12". The left
			// side is never null, so a null addressID matches no row.
			if(TextUtils.equals(String.valueOf(list.get(position).getItemID()), addressID)){
				viewHolder.iv_check.setSelected(true);
			}else{
				viewHolder.iv_check.setSelected(false);
			}
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout in
			// both modes.
			viewHolder.iv_check.setVisibility(View.INVISIBLE);
		}

		//defaultState ：默认地址状态(0：否，1：是)
		if (list.get(position).getDefaultState() == 1) {
			viewHolder.iv_default.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_default.setVisibility(View.INVISIBLE);
		}

		if (list.get(position).getDefaultState() == 1) {
			viewHolder.iv_default.setSelected(true);
		} else {
			viewHolder.iv_default.setSelected(false);
		}

		viewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String id = "" + list.get(position).getItemID();

				// The editor receives the address ID as the string extra itemID.
				Intent intent = new NSIntentBuilder(mContext).setIntentActivity(EditReceveGoodsAddressActivity.class)
						.putString("itemID", id).build();

				mContext.startActivity(intent);

			}
		});

		return convertView;
	}

	class ViewHolder extends UIViewHolder {

		@FindViewById(R.id.iv_edit)
		ImageView iv_edit;

		@FindViewById(R.id.tv_name)
		TextView tv_name;

		@FindViewById(R.id.tv_mobile)
		TextView tv_mobile;

		@FindViewById(R.id.tv_address)
		TextView tv_address;

		@FindViewById(R.id.iv_check)
		ImageView iv_check;

		@FindViewById(R.id.iv_default)
		ImageView iv_default;

		public ViewHolder(View contentView) {
			super(contentView);

		}
	}

	/**
	 * Works like a radio group: tapping an unchecked item checks it and unchecks every other item.
	 * Tapping the item that is already checked changes nothing and skips the refresh.
	 */
	public void toggleState(int position) {
		if (!list.get(position).isCheck()) {
			list.get(position).setCheck(true);

			for (int k = 0; k < list.size(); k++) {
				if (k != position) {
					list.get(k).setCheck(false);
				}
			}
			notifyDataSetChanged();
		} 
	}

}
