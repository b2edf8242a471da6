/*
 * Binds found users to result rows showing photo, user name and creation time. Each row view is
 * inflated once, with its ViewHolder kept as the view's tag. On every bind the row is refilled
 * from the user at that position, and the photo URL is handed to ImageLoaderUtility to display in
 * the row's image view.
 */
package com.veldatia.bamahui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.SearchResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * The user section of the search results: photo, name and time of each user found. The list is
 * kept by reference, so the owner refills it and calls notifyDataSetChanged.
 */
public class SearchUserAdapter extends UIBaseAdapter {
	private List<SearchResult.SearchUserList> list;

	public SearchUserAdapter(Context mContext, List<SearchResult.SearchUserList> list) {
		super(mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the chip adapters, the ID is the user's own userID, so it follows the user rather
		// than the position.
		return list.get(position).getUserID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout_ attributes on the root of
			// adapter_search_result_user are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_result_user, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Read once and used for all three fields of the row.
		SearchResult.SearchUserList user = list.get(position);
		viewHolder.tv_user_name.setText(user.getUserName());
		viewHolder.tv_create_time.setText(user.getCreateTime());
		// Called on every bind, recycled rows included, so each row is given the current user's
		// URL rather than keeping the last one.
		ImageLoaderUtility.displayPhoto(user.getImgURL(), viewHolder.iv_photo);
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_photo)
		ImageView iv_photo;
		@FindViewById(R.id.tv_user_name)
		TextView tv_user_name;
		@FindViewById(R.id.tv_create_time)
		TextView tv_create_time;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
