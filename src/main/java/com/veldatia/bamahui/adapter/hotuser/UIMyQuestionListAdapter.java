package com.veldatia.bamahui.adapter.hotuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.HotUserQuestionResult.HotUserQuestion;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * 我的提问. The user's own questions: title, content, time and how many answers each has got;
 * the list opens the question by the ID that getItemId returns.
 */
public class UIMyQuestionListAdapter extends UIBaseAdapter {
	private List<HotUserQuestion> list;

	public UIMyQuestionListAdapter(Context context, List<HotUserQuestion> list) {
		super(context);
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

	/**
	 * The question ID, which the list sends to the detail screen.
	 */
	@Override
	public long getItemId(int position) {
		return list.get(position).getItemID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_question_list_cell, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotUserQuestion question = list.get(position);
		viewHolder.tv_title.setText(question.getTitle());
		viewHolder.tv_content.setText(question.getContent());
		viewHolder.tv_create_time.setText(question.getCreateTime());
		// The count gets a suffix, e.g. 3 answers show as "3个回答".
		viewHolder.tv_answer_number.setText(question.getAnswerNum() + "个回答");
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_title)
		TextView tv_title;
		@FindViewById(R.id.tv_content)
		TextView tv_content;
		@FindViewById(R.id.tv_create_time)
		TextView tv_create_time;
		@FindViewById(R.id.tv_answer_number)
		TextView tv_answer_number;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
