/*
 * Shows comments from a list of CommentCell, inflating each row once and reusing it through a
 * ViewHolder kept in the view's tag. Each row shows user name, agree count, creation time and
 * photo, and is marked selected when the comment is praised. A comment with a nonzero parent id is
 * shown as a reply that names the parent user before the content.
 */
package com.veldatia.bamahui.adapter.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.CommentListResult.CommentCell;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

public class UICommentListAdapter extends UIBaseAdapter {

	private List<CommentCell> list_all;

	public UICommentListAdapter(Context context,
			List<CommentCell> list_all) {
		super(context);
		this.list_all = list_all;
	}

	@Override
	public int getCount() {
		return list_all.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// List callbacks that receive an item id get the comment id.
		return list_all.get(position).getCommentID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its holder stored in the tag; a recycled row gets its holder
		// back from that tag, so every view is looked up once.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_comment_list,null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.tv_title.setText(list_all.get(position).getUserName().toString());
		// The count is turned into a String because TextView.setText(int) would read an int as a
		// resource id.
		viewHolder.tv_praise.setText(list_all.get(position).getAgreeNum() + "");
		viewHolder.tv_create_time.setText(list_all.get(position).getCreateTime());

		// Set on every bind so a recycled row does not keep the praised state of another comment.
		viewHolder.tv_praise.setSelected(list_all.get(position).isPraised());
		
		ImageLoaderUtility.displayPhoto(list_all.get(position).getImgURL(), viewHolder.iv_photo);
		
		// Parent id 0 shows content as is; otherwise e.g. parent user A and content hi give the
		// reply prefix, then A:, a space and hi.
		if(list_all.get(position).getParentID() == 0){
			viewHolder.tv_content.setText(list_all.get(position).getContent());
		}else{
			String content = TextUtils.concat("回复  ", 
					list_all.get(position).getParentUserName() + ":", " ", 
					list_all.get(position).getContent()).toString();
			
			viewHolder.tv_content.setText(content);
		}
		
		return convertView;
	}
	
	/**
	 * Each field carries the id of its view in the comment row layout.
	 */
	class ViewHolder extends UIViewHolder{
		@FindViewById(R.id.tv_title) TextView tv_title;
		@FindViewById(R.id.tv_praise) TextView tv_praise;
		@FindViewById(R.id.tv_create_time) TextView tv_create_time;
		@FindViewById(R.id.tv_content) TextView tv_content;
		@FindViewById(R.id.iv_photo) ImageView iv_photo;
		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
