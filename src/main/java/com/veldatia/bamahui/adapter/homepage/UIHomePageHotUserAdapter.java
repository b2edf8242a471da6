/*
 * Shows at most four hot users on the home page, inflating each row once and reusing it through a
 * ViewHolder kept in the view's tag. Each row shows name, interest name and photo, plus a flag
 * image chosen by the user's type code.
 */
package com.veldatia.bamahui.adapter.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.enumeration.UserType;
import com.veldatia.bamahui.response.HomePageHotUserResult.HomePageHotUser;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

public class UIHomePageHotUserAdapter extends UIBaseAdapter {
	public List<HomePageHotUser> list;

	public UIHomePageHotUserAdapter(Context context,
			List<HomePageHotUser> list) {
		super(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// Caps the row count at four; e.g. ten users give 4 rows and three users give 3.
		return list.size() <= 4 ? list.size() : 4;
	}

	@Override
	public HomePageHotUser getItem(int position) {
		// Returned straight from the list; positions past the cap are never asked for because
		// getCount limits them.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// List callbacks receive the user id as the item id.
		return list.get(position).getUserID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_home_page_hot_user, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_title.setText(list.get(position).getUserName());
		// INVISIBLE keeps the view's space in the layout when there is no interest name, so rows
		// stay aligned.
		if (TextUtils.isEmpty(list.get(position).getInterestName())) {
			viewHolder.tv_content.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.tv_content.setVisibility(View.VISIBLE);
		}

		viewHolder.tv_content.setText(list.get(position).getInterestName());
		ImageLoaderUtility.displayPhoto(list.get(position).getImgURL(),
				viewHolder.iv_photo);

		// Expert and hot user codes each get their own flag; any other type clears the image so a
		// recycled row does not show a flag from another user.
		if (this.getItem(position).getType() == UserType.Expert.getCode()) {
			viewHolder.iv_flag.setImageResource(R.drawable.ic_flag_expert);
		} else if (this.getItem(position).getType() == UserType.HotUser
				.getCode()) {
			viewHolder.iv_flag.setImageResource(R.drawable.ic_flag_hot_user);
		} else {
			viewHolder.iv_flag.setImageDrawable(null);
		}

		return convertView;
	}

	/**
	 * Each field carries the id of its view in the hot user row layout.
	 */
	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_title)
		TextView tv_title;
		@FindViewById(R.id.tv_content)
		TextView tv_content;
		@FindViewById(R.id.iv_photo)
		private ImageView iv_photo;
		@FindViewById(R.id.iv_flag)
		private ImageView iv_flag;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
