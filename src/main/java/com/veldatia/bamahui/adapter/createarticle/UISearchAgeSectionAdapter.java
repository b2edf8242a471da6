package com.veldatia.bamahui.adapter.createarticle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.beans.AgeSection;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * The age filter of the search screen: the same age sections and selection rules as
 * UIAgeSectionAdapter, drawn with the search cell, and cleared each time the screen shows again.
 */
public class UISearchAgeSectionAdapter extends UIAgeSectionAdapter {

	public UISearchAgeSectionAdapter(Context mContext, List<AgeSection> list_all) {
		super(mContext, list_all);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_age_single_textview, null);
			viewHolder = new SearchViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchViewHolder) convertView.getTag();
		}
		viewHolder.tv_content.setText(getItem(position).getName());
		viewHolder.tv_content.setSelected(getItem(position).isCheck());
		return convertView;
	}

	class SearchViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_content)
		TextView tv_content;

		public SearchViewHolder(View contentView) {
			super(contentView);
		}
	}

	/**
	 * Unselects every section and redraws, so getSelectAgeSection gives "" again.
	 */
	public void reset() {
		for (int i = 0; i < getCount(); i++) {
			getItem(i).setCheck(false);
		}
		notifyDataSetChanged();
	}
}
