package com.veldatia.bamahui.adapter.hotuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.HotUserArticleResult.HotUserArticle;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * Articles by a single user. A row shows the title, content, time and the visit and comment
 * counts; the list opens the article by the ID that getItemId returns.
 */
public class UIHotUserArticleAdapter extends UIBaseAdapter {
	private List<HotUserArticle> list;

	public UIHotUserArticleAdapter(Context context, List<HotUserArticle> list) {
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
	 * The article ID, which the list sends to the detail screen.
	 */
	@Override
	public long getItemId(int position) {
		return list.get(position).getItemID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_hot_use_article, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotUserArticle article = list.get(position);
		viewHolder.tv_title.setText(article.getTitle());
		viewHolder.tv_content.setText(article.getContent());
		viewHolder.tv_create_time.setText(article.getCreateTime());
		// Counts get a text suffix, e.g. 12 visits show as "12人浏览".
		viewHolder.tv_attention_number.setText(article.getVisitNum() + "人浏览");
		viewHolder.tv_comment_number.setText(article.getCommentNum() + "条评论");
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_title)
		TextView tv_title;
		@FindViewById(R.id.tv_content)
		TextView tv_content;
		@FindViewById(R.id.tv_create_time)
		TextView tv_create_time;
		@FindViewById(R.id.tv_attention_number)
		TextView tv_attention_number;
		@FindViewById(R.id.tv_comment_number)
		TextView tv_comment_number;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
