/*
 * Binds the home page's hot article rows from a list of HomePageQuestion items. Each row gets a
 * 200x200 preview image through ImageLoaderUtility plus title, content and user name text. Rows
 * are recycled through a ViewHolder held in the view's tag. getItemId reports the item's own ID,
 * so a row click yields the article rather than its position.
 */
package com.veldatia.bamahui.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.response.HomePageQuestionResult.HomePageQuestion;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * Hot articles of the home page: preview picture, title, summary and author. getItemId is the
 * article ID, which the home page opens on a click.
 */
public class UIHomePageArticleAdapter extends UISimpleBaseAdapter<HomePageQuestion> {

	public UIHomePageArticleAdapter(Context mContext, List<HomePageQuestion> list) {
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
			// A new row is inflated only when the list has none to recycle; otherwise the holder
			// created here is read back from the tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_article, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item is fetched once and every field is set again, so a recycled row keeps no text
		// or picture from the article it showed before.
		HomePageQuestion article = getItem(position);
		ImageLoaderUtility.displayImage200x200(article.getImgURL(), viewHolder.iv_article_photo);
		viewHolder.tv_title.setText(article.getTitle());
		viewHolder.tv_content.setText(article.getContent());
		viewHolder.tv_author.setText(article.getUserName());
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_article_photo)
		ImageView iv_article_photo;
		@FindViewById(R.id.tv_title)
		TextView tv_title;
		@FindViewById(R.id.tv_content)
		TextView tv_content;
		@FindViewById(R.id.tv_author)
		TextView tv_author;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
