/*
 * Lists articles, each row showing a title, excerpt, author photo and name, visit, comment and
 * agree counts, creation time, and a row of clickable plate chips. The chips come from the
 * article's comma-separated module names and ids, paired by index, and each chip opens the plate's
 * detail screen with that id and name. Row views are recycled through a holder stored in the view
 * tag, while the chips are rebuilt on every bind.
 */
package com.veldatia.bamahui.adapter.article;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.plate.PlateDetailActivity;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.ArticleListResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.roundimageview.RoundImageView;

import java.util.List;

public class UIAllArticleListAdapter extends UIBaseAdapter {
	
	private List<ArticleListResult.ArticleItem> list_all;

	public UIAllArticleListAdapter(Context mContext,
			List<ArticleListResult.ArticleItem> list) {
		super(mContext);
		this.list_all = list;
	}

	@Override
	public int getCount() {
		return list_all.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Uses the article's own id rather than its position.
	 */
	@Override
	public long getItemId(int position) {
		return list_all.get(position).getItemID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_all_article_cell, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_title.setText(list_all.get(position).getTitle());
		viewHolder.tv_content.setText(list_all.get(position).getContent());
		viewHolder.tv_username.setText(list_all.get(position).getUserName());
		// Counts are appended to an empty string because setText with an int would be read as a
		// string resource id.
		viewHolder.tv_attention.setText(list_all.get(position).getVisitNum()+"");
		viewHolder.tv_comment.setText(list_all.get(position).getCommentNum()+"");
		viewHolder.tv_favorite.setText(list_all.get(position).getAgreeNumber()+"");
		viewHolder.tv_time.setText(list_all.get(position).getCreateTime()+"");
		ImageLoaderUtility.displayPhoto(list_all.get(position).getImgURL(), viewHolder.iv_photo);
		
		String PartLabelName = list_all.get(position).getModuleName();
		String ModuleID = list_all.get(position).getModuleID();
		// The chip container is looked up on the row view itself, not through the holder.
		bindPlate(convertView, PartLabelName, ModuleID);
		return convertView;
	}
	
	class ViewHolder extends UIViewHolder{
		@FindViewById(R.id.iv_photo)
		RoundImageView iv_photo;
		@FindViewById(R.id.tv_title)
		TextView tv_title;
		@FindViewById(R.id.tv_content)
		TextView tv_content;
		@FindViewById(R.id.tv_username)
		TextView tv_username;
		@FindViewById(R.id.tv_attention)
		TextView tv_attention;
		@FindViewById(R.id.tv_comment)
		TextView tv_comment;
		@FindViewById(R.id.tv_favorite)
		TextView tv_favorite;
		@FindViewById(R.id.tv_time)
		TextView tv_time;
		
		public ViewHolder(View contentView) {
			super(contentView);
		}
		
	}

	private void bindPlate(View viewHolder,String PartLabelName,String ModuleID){
		LinearLayout lay_plate_name = (LinearLayout)viewHolder.findViewById(R.id.lay_plate_name);
		// A recycled row still holds the previous article's chips, so they must be cleared before
		// new ones are added.
		lay_plate_name.removeAllViews();

		String[] partName = PartLabelName.split(",");
		String[] partId = ModuleID.split(",");

		// Names and ids are paired by index and stop at the shorter list, so names "A,B,C" with
		// ids "1,2" give two chips: A with 1 and B with 2.
		for (int i = 0;i<partId.length && i<partName.length;i++){
			bindPlateTextView(partId[i],partName[i],lay_plate_name);
		}
	}

	private void bindPlateTextView(final String id, final String name,LinearLayout lay_plate_name){
		TextView textView = new TextView(mContext);
		textView.setBackgroundResource(R.drawable.bg_orange_border_white_content_radius20);
		textView.setText(name);
		textView.setTextColor(mContext.getResources().getColor(R.color.text_color_orange));
		textView.setGravity(Gravity.LEFT|Gravity.CENTER);
		// Size 12 is in scaled pixels, while the padding and the right margin of 5 below are raw
		// pixels.
		textView.setTextSize(12);
		textView.setPadding(8,3,8,3);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent targets the plate detail screen and carries the chip's id and name
				// under the moduleID and moduleName keys.
				Intent intent = new NSIntentBuilder(mContext)
						.setIntentActivity(PlateDetailActivity.class)
						.putString("moduleID",id)
						.putString("moduleName", name)
						.build();
				mContext.startActivity(intent);
			}
		});
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(0,0,5,0);
		lay_plate_name.addView(textView,textParams);
	}
}
