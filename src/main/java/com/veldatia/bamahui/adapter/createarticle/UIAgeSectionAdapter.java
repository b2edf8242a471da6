package com.veldatia.bamahui.adapter.createarticle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.beans.AgeSection;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.string.StringUtility;

import java.util.List;

/**
 * Age sections a new article or question is filed under; several can be selected. Keeps the
 * caller's list by reference.
 */
public class UIAgeSectionAdapter extends UIBaseAdapter {

	private List<AgeSection> list_all;

	public UIAgeSectionAdapter(Context mContext, List<AgeSection> list_all) {
		super(mContext);
		this.list_all = list_all;
	}

	@Override
	public int getCount() {
		return list_all.size();
	}

	@Override
	public AgeSection getItem(int position) {
		return list_all.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list_all.get(position).getItemID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_single_textview, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_content.setText(list_all.get(position).getName());
		viewHolder.tv_content.setSelected(list_all.get(position).isCheck());
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_content)
		TextView tv_content;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}

	/**
	 * Flips the selection of the section at that position.
	 */
	public void toggleState(int position) {
		list_all.get(position).setCheck(!list_all.get(position).isCheck());
		notifyDataSetChanged();
	}

	/**
	 * IDs of the selected sections in list order, joined by commas, e.g. "2,4"; "" when none is
	 * selected.
	 */
	public String getSelectAgeSection() {
		String result = "";
		for (AgeSection ageSection : list_all) {
			if (ageSection.isCheck()) {
				result += ageSection.getItemID() + ",";
			}
		}
		return StringUtility.removeLastChar(result);
	}
}
