package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.response.InterestResult;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.string.StringUtility;

import java.util.List;

/**
 * Interest grid with one cell per interest, selected ones highlighted, and one more cell after
 * the last interest that opens the add-interest input. Keeps the caller's list by reference.
 */
public class UIAddInterestAdapter extends UIBaseAdapter {

	private List<InterestResult.Interest> list_all;

	public UIAddInterestAdapter(Context mContext, List<InterestResult.Interest> list_all) {
		super(mContext);
		this.list_all = list_all;
	}

	/**
	 * One more than the interests: position list_all.size() is the add cell.
	 */
	@Override
	public int getCount() {
		return list_all.size() + 1;
	}

	/**
	 * The interest at that position, or null for the add cell.
	 */
	@Override
	public InterestResult.Interest getItem(int position) {
		return position < list_all.size() ? list_all.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position < list_all.size() ? list_all.get(position).getItemID() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_add_interest, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (position < list_all.size()) {
			viewHolder.tv_content.setText(list_all.get(position).getName());
			viewHolder.tv_content.setSelected(list_all.get(position).isCheck());
		} else {
			viewHolder.tv_content.setText("+添加");
			viewHolder.tv_content.setSelected(false);
		}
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
	 * Flips the selection of the interest at that position.
	 */
	public void toggleState(int position) {
		list_all.get(position).setCheck(!list_all.get(position).isCheck());
		notifyDataSetChanged();
	}

	/**
	 * IDs of the selected interests in list order, joined by commas, e.g. "3,7"; "" when none is
	 * selected.
	 */
	public String getInterestID() {
		String result = "";
		for (InterestResult.Interest interest : list_all) {
			if (interest.isCheck()) {
				result += interest.getItemID() + ",";
			}
		}
		return StringUtility.removeLastChar(result);
	}
}
