/*
 * Shows a flat list of mixed search results, in which each item is a user, question, article or
 * product record and each row reveals only the section for that item's type. getView reuses one
 * ViewHolder per row. init hides every section and reveals one by numeric type. paddingData then
 * copies values from the item's BindView-annotated methods into the views with the ids those
 * annotations give. The adapter's keyWord, read during binding, marks matches in title text.
 */
package com.veldatia.bamahui.adapter.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.annotation.BindView;
import com.veldatia.bamahui.response.SearchResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.view.roundimageview.RoundImageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NSSearchResultAdapter extends UIBaseAdapter{
	/**
	 * Stored without a copy, so changes the caller makes to this list appear when the list next
	 * redraws.
	 */
	private List<Object> list_all;
	public NSSearchResultAdapter(Context mContext,List<Object> list_all)
	{
		super(mContext);
		this.list_all = list_all;
	}
	@Override
	public int getCount() {
		
		return list_all.size();
	}

	@Override
	public Object getItem(int position) {
		
		return list_all.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and given a new ViewHolder only when convertView is null; otherwise
		// the holder saved in its tag is reused, so every view state set below must be set again
		// on each call.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_result_all_result, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// All four item classes are bound the same way. init picks the section from getType(), and
		// rl_content is shown with getFlagName() only when isFlag() is true. Otherwise it is
		// hidden, so a recycled row does not keep an earlier row's flag name.
		if(getItem(position) instanceof SearchResult.SearchUserList)
		{
			SearchResult.SearchUserList searchUserList = (SearchResult.SearchUserList) getItem(position);
			viewHolder.init( searchUserList.getType(),searchUserList);
			if(searchUserList.isFlag())
			{
				viewHolder.rl_content.setVisibility(View.VISIBLE);
				viewHolder.tv_flag_name.setText(searchUserList.getFlagName());
			}else
			{
				viewHolder.rl_content.setVisibility(View.GONE);
			}
		}
		
		if(getItem(position) instanceof SearchResult.SearchAskList)
		{
			SearchResult.SearchAskList searchAskList = (SearchResult.SearchAskList) getItem(position);
			viewHolder.init( searchAskList.getType(),searchAskList);
			if(searchAskList.isFlag())
			{
				viewHolder.rl_content.setVisibility(View.VISIBLE);
				viewHolder.tv_flag_name.setText(searchAskList.getFlagName());
				
			}else
			{
				viewHolder.rl_content.setVisibility(View.GONE);
			}
		}
		
		if(getItem(position) instanceof SearchResult.SearchArticleList)
		{
			SearchResult.SearchArticleList searchArticleList = (SearchResult.SearchArticleList) getItem(position);
			viewHolder.init( searchArticleList.getType(),searchArticleList);
			if(searchArticleList.isFlag())
			{
				viewHolder.rl_content.setVisibility(View.VISIBLE);
				viewHolder.tv_flag_name.setText(searchArticleList.getFlagName());
				
			}else
			{
				viewHolder.rl_content.setVisibility(View.GONE);
			}
		}
		
		if(getItem(position) instanceof SearchResult.SearchProductList)
		{
			SearchResult.SearchProductList searchProductList = (SearchResult.SearchProductList) getItem(position);
			viewHolder.init( searchProductList.getType(),searchProductList);
			if(searchProductList.isFlag())
			{
				viewHolder.rl_content.setVisibility(View.VISIBLE);
				viewHolder.tv_flag_name.setText(searchProductList.getFlagName());
				
			}else
			{
				viewHolder.rl_content.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * The setter does not redraw anything, so a new keyword appears only when rows are bound
	 * again.
	 */
	private String keyWord;
	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	class ViewHolder extends UIViewHolder
	{
		@FindViewById(R.id.ll_user)
		View ll_user;
		@FindViewById(R.id.ll_question)
		View ll_question;
		@FindViewById(R.id.ll_article)
		View ll_article;
		@FindViewById(R.id.ll_goods)
		View ll_goods;
		@FindViewById(R.id.rl_content)
		View rl_content;
		@FindViewById(R.id.tv_flag_name)
		private TextView tv_flag_name;

		public ViewHolder(View contentView) {
			super(contentView);
		}
		
		/**
		 * Every section is hidden first because the row may be recycled from another type. Type 1
		 * shows the question section, 2 the article section, 3 goods and 4 user; any other value
		 * leaves no section visible.
		 */
		public void init(int type,Object object)
		{
			ll_user.setVisibility(View.GONE);
			ll_question.setVisibility(View.GONE);
			ll_article.setVisibility(View.GONE);
			ll_goods.setVisibility(View.GONE);
			switch (type) {
			case 1:
				ll_question.setVisibility(View.VISIBLE);
				paddingData( ll_question,object);
				break;
			case 2:
				ll_article.setVisibility(View.VISIBLE);
				paddingData( ll_article,object);
				break;
			case 3:
				ll_goods.setVisibility(View.VISIBLE);
				paddingData( ll_goods,object);
				break;
			case 4:
				ll_user.setVisibility(View.VISIBLE);
				paddingData( ll_user,object);
				break;
			default:
				break;
			}
		}
		
		
		/**
		 * Only methods declared on the item's own class are scanned, not inherited ones. Each
		 * method with BindView is called with no arguments and its result is written as a string
		 * to the view with the annotation's id inside contentView. An id absent from that section
		 * gives a null view and is skipped. A reflection failure is printed, and the other methods
		 * still bind.
		 */
		private <T>  void paddingData(View contentView,T t) {
			Method[] methods = t.getClass().getDeclaredMethods();
			for (Method m : methods) {
				BindView v = m.getAnnotation(BindView.class);
				if (v != null) {
					try {
						long id = v.id();
						View view = contentView.findViewById((int) id);
						String text = String.valueOf(m.invoke(t));
						if (view != null && view instanceof TextView) {
							// Only the tv_title view is highlighted, and only when it has text and
							// a keyword is set; every other text view gets the plain string.
							if(!TextUtils.isEmpty(text)  && view.getId() == R.id.tv_title)
							{
								if(TextUtils.isEmpty(keyWord))
								{
									((TextView) view).setText(text);
								}else
								{
									text =highlight(text, keyWord);
									((TextView) view).setText(Html.fromHtml(text));
								}
							}else
							{
								((TextView) view).setText(text);
							}
						}else if (view != null && view instanceof Button) {
							((Button) view).setText(text);
						} else if (view != null && view instanceof ImageView){
							// For an image view, the string is treated as the image URL.
							setImageViewContent((ImageView) view, text);
						}
					} catch (IllegalAccessException | IllegalArgumentException
							| InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}
		}
		/**
		 * Each unmatched stretch and each match is run through htmlEncode so that Html.fromHtml
		 * does not read the text as markup, and each match is wrapped in a red font tag. Matching
		 * is case-sensitive and never overlaps. For example, "red apple red" with key "red"
		 * matches at 0 and then 10, giving two tagged runs around " apple ". The key must be
		 * non-empty, which paddingData checks; an empty key would make indexOf return start
		 * forever.
		 */
		private String highlight(String text, String key) {
			StringBuilder sb = new StringBuilder();
			int start = 0;
			int idx;
			while ((idx = text.indexOf(key, start)) >= 0) {
				sb.append(TextUtils.htmlEncode(text.substring(start, idx)))
						.append("<font color = #FF0000>").append(TextUtils.htmlEncode(key)).append("</font>");
				start = idx + key.length();
			}
			sb.append(TextUtils.htmlEncode(text.substring(start)));
			return sb.toString();
		}
		/**
		 * A RoundImageView is loaded through displayPhoto, and any other ImageView through
		 * displayImage200x200.
		 */
		public void setImageViewContent(ImageView iv_content,String url) {
			if(iv_content instanceof RoundImageView){
				ImageLoaderUtility.displayPhoto(url, iv_content);
			}else{
				ImageLoaderUtility.displayImage200x200(url, iv_content);
			}
		}
		
		
	}

}
