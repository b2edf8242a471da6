/*
 * Adapts a list of search words into chip views, each showing one word's keyword. The FlowView
 * asks for the count and for a view per position. A new row inflates chips_textview and keeps its
 * ViewHolder as the row's tag. A recycled row takes the holder back from its tag, and either way
 * the text is reset from the entry at that position.
 */
package com.veldatia.bamahui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.SearchWordResultList;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * One chip per recommended search word, for the recommend FlowView.
 */
public class RecommendWordAdapter extends UIBaseAdapter {
	/**
	 * Held by reference and not copied, so the caller's later changes to the list show on the next
	 * rebuild; a null list makes getCount throw.
	 */
	private List<SearchWordResultList.SearchWord> list;

	public RecommendWordAdapter(Context mContext, List<SearchWordResultList.SearchWord> list) {
		super(mContext);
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

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so an ID no longer names the same word once the list
		// changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the parent's layout params to the
			// chip without adding the chip to parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chips_textview, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_content.setText(list.get(position).getKeyword());
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_content)
		TextView tv_content;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
