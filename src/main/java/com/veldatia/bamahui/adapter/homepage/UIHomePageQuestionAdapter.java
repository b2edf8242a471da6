/*
 * Binds the home page's hot question rows from HomePageQuestion items, the same type the hot
 * article list uses, but showing only text: title, content and an answer count. Rows are recycled
 * through a ViewHolder in the view's tag. getItemId returns each item's ID for the click handler.
 */
package com.veldatia.bamahui.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.response.HomePageQuestionResult.HomePageQuestion;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * Hot questions of the home page: title, best answer and answer count. getItemId is the question
 * ID, which the home page opens on a click.
 */
public class UIHomePageQuestionAdapter extends UISimpleBaseAdapter<HomePageQuestion> {

	public UIHomePageQuestionAdapter(Context mContext, List<HomePageQuestion> list) {
		super(mContext, list);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getItemID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_question, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item is read once per bind, and all three fields are reset so a recycled row carries
		// nothing over.
		HomePageQuestion question = getItem(position);
		viewHolder.tv_title.setText(question.getTitle());
		viewHolder.tv_content.setText(question.getContent());
		// Concatenation turns the count into text with a fixed suffix, so 4 answers show as
		// "4个回答", and setText receives a String.
		viewHolder.tv_reply_number.setText(question.getAnswerNumber() + "个回答");
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_title)
		TextView tv_title;
		@FindViewById(R.id.tv_content)
		TextView tv_content;
		@FindViewById(R.id.tv_reply_number)
		TextView tv_reply_number;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
