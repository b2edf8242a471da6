/*
 * Lists the sellers the user follows, each row showing photo, name, follower count, score, goods
 * count and creation time, with a button that opens that seller's detail screen. The public
 * editing flag reveals a check icon per row whose selected state mirrors the item's check flag.
 * toggleState flips that flag and refreshes the list. getSelectID collects the IDs of every
 * checked item into one comma-joined string.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.BusinessDetailActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.response.BusinessAttentionListResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.string.StringUtility;

import java.util.List;

public class UIBusinessAttentionAdapter extends UISimpleBaseAdapter<BusinessAttentionListResult.BusinessAttentionItem> {

	public boolean editing = false;

	public UIBusinessAttentionAdapter(Context mContext, List list) {
		super(mContext, list);

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_business_attention, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The editing flag is read only while a row is bound, so visible rows show or hide the
		// icon only after a refresh. GONE removes the icon's space, so row content shifts when the
		// mode changes.
		if (editing) {
			viewHolder.iv_check.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_check.setVisibility(View.GONE);
		}

		// Selection is set on every bind, even while the icon is hidden, so a recycled row never
		// shows another item's state.
		viewHolder.iv_check.setSelected(getItem(position).isCheck());

		viewHolder.tv_name.setText(getItem(position).getUserName());

		// The counts are joined to Chinese suffixes meaning followers and goods, so a count of 25
		// becomes "25人关注".
		viewHolder.tv_attention_number.setText(getItem(position).getAttentionNum() + "人关注");
		viewHolder.tv_score.setText(getItem(position).getDisplayScore());
		viewHolder.tv_goods_number.setText(getItem(position).getSaleNum() + "件商品");
		viewHolder.tv_create_time.setText(getItem(position).getCreateTime());

		ImageLoaderUtility.displayPhoto(getItem(position).getImgURL(), viewHolder.iv_photo);

		viewHolder.tv_look.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The seller ID comes from the item's user ID, not from the item ID that
				// getSelectID collects.
				String sellerID = getItem(position).getUserID() + "";
				String sellerName = getItem(position).getUserName();

				Intent intent = new NSIntentBuilder(mContext).setIntentActivity(BusinessDetailActivity.class)
						.putString("sellerID", sellerID).putString("sellerName", sellerName)
						.build();

				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder extends UIViewHolder {

		@FindViewById(R.id.iv_check)
		ImageView iv_check;

		@FindViewById(R.id.iv_photo)
		ImageView iv_photo;

		@FindViewById(R.id.tv_name)
		TextView tv_name;

		@FindViewById(R.id.tv_attention_number)
		TextView tv_attention_number;

		@FindViewById(R.id.tv_score)
		TextView tv_score;

		@FindViewById(R.id.tv_goods_number)
		TextView tv_goods_number;

		@FindViewById(R.id.tv_create_time)
		TextView tv_create_time;

		@FindViewById(R.id.tv_look)
		TextView tv_look;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}

	public void toggleState(int position) {
		if (list.get(position).isCheck()) {
			list.get(position).setCheck(false);
		} else {
			list.get(position).setCheck(true);
		}

		notifyDataSetChanged();
	}

	public String getSelectID() {
		String result = "";
		// Each checked item ID gets a comma after it, so checked items 3 and 7 build "3,7," before
		// removeLastChar. With nothing checked, an empty string is passed.
		for (int k = 0; k < list.size(); k++) {
			if (list.get(k).isCheck()) {
				result += list.get(k).getItemID() + ",";
			}
		}

		return StringUtility.removeLastChar(result);
	}

}
