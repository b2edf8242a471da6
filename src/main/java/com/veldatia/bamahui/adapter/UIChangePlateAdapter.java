package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.response.PlateInfoResult;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.string.StringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Plate grid for changing the user's plates. Any number of plates can be chosen; a chosen cell
 * is drawn selected. The choice is kept here by position, as the plates come from PlateManager.
 */
public class UIChangePlateAdapter extends UIBaseAdapter {

	private List<PlateInfoResult.Plate> list;

	private List<Boolean> checks = new ArrayList<Boolean>();

	/**
	 * PlateManager gives null when no plate list has been fetched; the grid is then empty.
	 */
	public UIChangePlateAdapter(Context mContext, List<PlateInfoResult.Plate> list) {
		super(mContext);
		this.list = list == null ? new ArrayList<PlateInfoResult.Plate>() : list;
		for (int i = 0; i < this.list.size(); i++) {
			checks.add(false);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PlateInfoResult.Plate getItem(int position) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_register_plate, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_content.setText(getItem(position).getName());
		// Set on every bind, so a recycled cell never keeps another plate's state.
		viewHolder.tv_content.setSelected(checks.get(position));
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
	 * Chooses or unchooses one plate and redraws the grid.
	 */
	public void toggleState(int position) {
		checks.set(position, !checks.get(position));
		notifyDataSetChanged();
	}

	public boolean hasSelectPlate() {
		return checks.contains(true);
	}

	/**
	 * The IDs of the chosen plates in grid order, joined by commas, e.g. "2,5"; sent as partLabel.
	 */
	public String getSelectPlateID() {
		String result = "";
		for (int i = 0; i < list.size(); i++) {
			if (checks.get(i)) {
				result += list.get(i).getItemID() + ",";
			}
		}
		return StringUtility.removeLastChar(result);
	}
}
