/*
 * Lays out hot users two to a row, left cell from even indexes and right cell from odd ones. Each
 * cell shows photo, name, description and a grid of interest labels, and a click on it opens
 * HotUserDetailActivity for that user. Both cells forward the start Y reported by their
 * UILinearLayout to the adapter's setStartY. When the count is odd, the right cell of the last row
 * is hidden.
 */
package com.veldatia.bamahui.adapter.hotuser;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.hotuser.HotUserDetailActivity;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.HotUserListResult.HotUserCell;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.view.UILinearLayout;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.uigridview.UIGridView;

import java.util.List;

public class UIHotUserAdapter extends UIBaseAdapter {
	private List<HotUserCell> list;

	public UIHotUserAdapter(Context context, List<HotUserCell> list) {
		super(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// Row count is the user count divided by two, rounded up; e.g. 5 users give 3 rows, 4
		// users give 2.
		int result = list.size() % 2;

		return result == 0 ? list.size() / 2 : (list.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its holder stored in the tag; a recycled row gets its holder
		// back from that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_hot_user, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Row n shows user 2n on the left; e.g. row 2 shows user 4.
		viewHolder.tv_title_0.setText(list.get(position * 2).getUserName());
		ImageLoaderUtility.displayPhoto(list.get(position * 2).getImgURL(),
				viewHolder.iv_photo_0);

		viewHolder.tv_content_0.setText(list.get(position * 2).getDescription());
		// A new inner adapter is made on each bind, so the label grid always matches the current
		// user.
		viewHolder.gv_content_0.setAdapter(new UIHotUserInnerAdapter(mContext,
				list.get(position * 2).getInterestLabelName()));
		// The user id is passed as a String to the listener that opens the detail screen.
		UIClickListener leftClickListener = new UIClickListener(mContext,list.get(position * 2).getUserID()+"");
		viewHolder.ll_conent_0.setOnClickListener(leftClickListener);
		
		// Start Y values from the left cell go to setStartY on this adapter.
		viewHolder.ll_conent_0.setUIClickListener(new UILinearLayout.UIClickListener() {
			
			@Override
			public void setStartY(float startY) {
				UIHotUserAdapter.this.setStartY(startY);
			}
		});


		// True only on the last row of an odd list; e.g. 5 users, row 2 needs index 5, which is
		// past the end.
		if (position * 2 + 1 >= list.size()) {
			// INVISIBLE keeps the right slot's space, so the left cell keeps its place.
			viewHolder.ll_content_1.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.ll_content_1.setVisibility(View.VISIBLE);
			ImageLoaderUtility.displayPhoto(list.get(position * 2 + 1)
					.getImgURL(), viewHolder.iv_photo_1);
			viewHolder.tv_title_1.setText(list.get(position * 2 + 1)
					.getUserName());
			viewHolder.tv_content_1.setText(list.get(position * 2 + 1)
					.getDescription());
			viewHolder.gv_content_1.setAdapter(new UIHotUserInnerAdapter(
					mContext, list.get(position * 2 + 1).getInterestLabelName()));
			
			// The click listener and the start Y callback are set again on each bind, so a
			// recycled row acts for its current user.
			UIClickListener rightClickListener = new UIClickListener(mContext,list.get(position * 2 + 1).getUserID()+"");
			viewHolder.ll_content_1.setOnClickListener(rightClickListener);
			
			viewHolder.ll_content_1.setUIClickListener(new UILinearLayout.UIClickListener() {
				
				@Override
				public void setStartY(float startY) {
					UIHotUserAdapter.this.setStartY(startY);
				}
			});
		}

		return convertView;
	}
	/**
	 * Gets the start Y from either cell; it does nothing here, so a subclass must override it to
	 * react.
	 */
	public void setStartY(float startY) {
		
	}
	/**
	 * Each field carries the id of its view in the two-user row layout.
	 */
	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_photo_0)
		ImageView iv_photo_0;
		@FindViewById(R.id.iv_photo_1)
		ImageView iv_photo_1;
		@FindViewById(R.id.tv_title_0)
		TextView tv_title_0;
		@FindViewById(R.id.tv_title_1)
		TextView tv_title_1;
		@FindViewById(R.id.tv_content_0)
		TextView tv_content_0;
		@FindViewById(R.id.tv_content_1)
		TextView tv_content_1;
		@FindViewById(R.id.ll_conent_0)
		UILinearLayout ll_conent_0;
		@FindViewById(R.id.ll_conent_1)
		UILinearLayout ll_content_1;
		@FindViewById(R.id.gv_content_0)
		UIGridView gv_content_0;
		@FindViewById(R.id.gv_content_1)
		UIGridView gv_content_1;
		
		@FindViewById(R.id.ll_gv_container0)
		View ll_gv_container0;
		@FindViewById(R.id.ll_gv_container1)
		View ll_gv_container1;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}

	/**
	 * Holds the context and the user id string for one cell, and opens the hot user detail screen
	 * on click.
	 */
	class UIClickListener implements View.OnClickListener {
		private Context mContext;
		private String itemID;
		public UIClickListener(Context mContext, String itemID) {
			this.mContext = mContext;
			this.itemID = itemID;
		}
		@Override
		public void onClick(View v) {
			// The id is sent under the itemID key, which HotUserDetailActivity reads.
			Intent intent = new NSIntentBuilder(mContext).setIntentActivity(HotUserDetailActivity.class).putString("itemID"
					, itemID).build();
			mContext.startActivity(intent);
		}
	}
}
