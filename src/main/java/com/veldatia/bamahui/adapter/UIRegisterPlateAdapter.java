package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.manager.PlateManager;
import com.veldatia.bamahui.response.PlateInfoResult;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.string.StringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Plate grid of the registration step, over every plate PlateManager holds; the user ticks the
 * plates they care about and a ticked cell is drawn selected. The list is read from PlateManager
 * on every call, like the home page plate grid; the selection is kept here by plate ID.
 */
public class UIRegisterPlateAdapter extends UIBaseAdapter {

	/**
	 * IDs of the ticked plates, as strings.
	 */
	private List<String> selectPlateIDs = new ArrayList<String>();

	public UIRegisterPlateAdapter(Context mContext) {
		super(mContext);
	}

	/**
	 * Zero while PlateManager holds no plate list.
	 */
	@Override
	public int getCount() {
		return PlateManager.getInstance().getPlateList() == null ? 0 : PlateManager.getInstance().getPlateList().size();
	}

	@Override
	public PlateInfoResult.Plate getItem(int position) {
		return PlateManager.getInstance().getPlateList().get(position);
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
		PlateInfoResult.Plate plate = getItem(position);
		viewHolder.tv_content.setText(plate.getName());
		// Set on every bind, so a recycled cell does not keep another plate's tick.
		viewHolder.tv_content.setSelected(selectPlateIDs.contains(plate.getItemID() + ""));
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
	 * Ticks or unticks the plate at that position.
	 */
	public void toggleState(int position) {
		String plateID = getItem(position).getItemID() + "";
		if (selectPlateIDs.contains(plateID)) {
			selectPlateIDs.remove(plateID);
		} else {
			selectPlateIDs.add(plateID);
		}
		notifyDataSetChanged();
	}

	/**
	 * IDs of the ticked plates in the order of the plate list, joined by commas, e.g. "2,5"; ""
	 * when none is ticked.
	 */
	public String getSelectPlateID() {
		String result = "";
		List<PlateInfoResult.Plate> plates = PlateManager.getInstance().getPlateList();
		if (plates != null) {
			for (PlateInfoResult.Plate plate : plates) {
				String plateID = plate.getItemID() + "";
				if (selectPlateIDs.contains(plateID)) {
					result += plateID + ",";
				}
			}
		}
		return StringUtility.removeLastChar(result);
	}
}
