/*
 * Binds each followed person to a grid cell showing their name, photo and up to four interest
 * labels, with rows recycled through a view holder. Tapping any label opens that person's detail
 * page, not a page for the label.
 */
package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.response.MyAttentionPersonResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

public class UIAttentionPersonAdapter  extends UISimpleBaseAdapter<MyAttentionPersonResult.AttentionPerson>{

	public UIAttentionPersonAdapter(Context mContext,
			List<MyAttentionPersonResult.AttentionPerson> list) {
		super(mContext, list);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated once and its holder is stored as the view tag, so recycled rows reuse
		// the holder instead of looking the views up again.
		if (convertView == null) {
			convertView =LayoutInflater.from(mContext).inflate(R.layout.adapter_attetion_person_cell, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_user_name.setText(list.get(position).getUserName());
		ImageLoaderUtility.displayPhoto(list.get(position).getImgURL(),viewHolder.iv_photo);
		
		// A new label adapter is made on every bind, and its count is capped so that at most four
		// labels show: six labels give 4 and three give 3.
		UISimplePlateAdapter adapter = new UISimplePlateAdapter(mContext, list.get(position).getInterestLabelList()){
			@Override
			public int getCount() {
				return super.getCount() <= 4 ? super.getCount() : 4;
			}
			
		};
		viewHolder.ugv_content.setAdapter(adapter);
		// The listener reads the outer position captured when the row was bound and ignores which
		// label was tapped; the user id is turned into a string for the call.
		viewHolder.ugv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int childenPosition, long id) {
				PreviewDetailManager.previewHotUserDetail(mContext, list.get(position).getUserID()+"");
			}
		});
		return convertView;
	}

	class ViewHolder extends UIViewHolder{
		@FindViewById(R.id.iv_photo)
		ImageView iv_photo;
		@FindViewById(R.id.tv_user_name)
		TextView tv_user_name;
		@FindViewById(R.id.ugv_content)
		GridView ugv_content;
		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
