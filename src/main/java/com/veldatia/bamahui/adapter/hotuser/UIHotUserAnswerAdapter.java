/*
 * Lists answers written by one user, whose name is given once and shown on every row, inflating
 * each row once and reusing it through a ViewHolder kept in the view's tag. Each row shows the
 * question title, the answer content with its agree count, and a line naming the user. A tap on
 * the title opens the question, and a tap on the content opens the answer.
 */
package com.veldatia.bamahui.adapter.hotuser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.answer.AnswerDetailActivity;
import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.HotUserAnswerResult.HotUserAnswer;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;

public class UIHotUserAnswerAdapter extends UIBaseAdapter {
	private List<HotUserAnswer> list;
	private String userName;

	public UIHotUserAnswerAdapter(Context context,List<HotUserAnswer> list,String userName) {
		super(context);
		this.list = list;
		this.userName = userName;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_hot_use_answer, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// The agree count, as a String, and the answer content go to
		// NSStringUtility.paddingNumberContent, which fills the content view.
		NSStringUtility.paddingNumberContent(mContext, viewHolder.tv_content, 
				list.get(position).getAgreeNumber()+"", list.get(position).getContent());
		// Names longer than five characters are cut to their first five and followed by an
		// ellipsis; e.g. a seven-character name shows five characters and "...". The same fixed
		// suffix saying the user answered the question follows in both branches.
		if (!TextUtils.isEmpty(userName) && userName.length() > 5) {
			String userNameDesc = userName.substring(0, 5);
			viewHolder.tv_username.setText(userNameDesc + "..." + "回答了该问题");
		}else{
			viewHolder.tv_username.setText(userName + "回答了该问题");
		}
		viewHolder.tv_title.setText(list.get(position).getTitle());
		// Opens QuestionDetailActivity with the answer's ask id under itemID; the listener is set
		// again on each bind so a recycled row opens its current question.
		viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new NSIntentBuilder(mContext).setIntentActivity(QuestionDetailActivity.class)
				.putString("itemID", list.get(position).getAskID()+"").build();
				mContext.startActivity(intent);
			}
		});
		
		// Opens AnswerDetailActivity with the answer's own item id under itemID.
		viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new NSIntentBuilder(mContext).setIntentActivity(AnswerDetailActivity.class)
						.putString("itemID",list.get(position).getItemID()+"").build();
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Each field carries the id of its view in the answer row layout.
	 */
	class ViewHolder extends UIViewHolder{
		@FindViewById(R.id.tv_username) TextView tv_username;
		@FindViewById(R.id.tv_comment_number) TextView tv_comment_number;
		@FindViewById(R.id.tv_content) TextView tv_content;
		@FindViewById(R.id.tv_title) TextView tv_title;
		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
