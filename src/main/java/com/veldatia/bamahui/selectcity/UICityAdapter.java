package com.veldatia.bamahui.selectcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * The city list, sorted by index letter. The first city of each letter shows the letter as a
 * heading above its name. Sections are the letters' char codes, e.g. 'B' for "B".
 */
public class UICityAdapter extends UIBaseAdapter implements SectionIndexer {

	private List<NSCityModel> list;

	public UICityAdapter(Context mContext, List<NSCityModel> list) {
		super(mContext);
		this.list = list;
	}

	/**
	 * Shows another (for example filtered) list instead of the current one.
	 */
	public void updateListView(List<NSCityModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public NSCityModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_city_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		NSCityModel cityModel = list.get(position);
		// Both branches are set because a recycled row may have shown a heading.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			viewHolder.tv_catalog.setVisibility(View.VISIBLE);
			viewHolder.tv_catalog.setText(cityModel.getSortLetters());
		} else {
			viewHolder.tv_catalog.setVisibility(View.GONE);
		}
		viewHolder.tv_city_name.setText(cityModel.getName());

		return convertView;
	}

	/**
	 * The char code of the row's index letter.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * The first row whose index letter has this char code, or -1 when no city has that letter.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	class ViewHolder extends UIViewHolder {

		@FindViewById(R.id.tv_catalog)
		TextView tv_catalog;

		@FindViewById(R.id.tv_city_name)
		TextView tv_city_name;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
