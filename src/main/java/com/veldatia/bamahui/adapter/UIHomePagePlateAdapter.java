/*
 * Shows the first plates held by the shared PlateManager as grid cells, each with an image and a
 * name. Every call reads the plate list from the manager instead of keeping a copy. The count caps
 * the list at eight, and the item, name and image lookups index that same list, so they rely on
 * positions below that count.
 */
package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.manager.PlateManager;
import com.veldatia.bamahui.response.PlateInfoResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

public class UIHomePagePlateAdapter extends UIBaseAdapter{

	public UIHomePagePlateAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public int getCount() {
		// A missing list counts as empty; otherwise the size is capped, so 12 plates give 8 and 5
		// give 5.
		int i;
		if (PlateManager.getInstance().getPlateList() == null) {
			i=0;
		}else {
			if (PlateManager.getInstance().getPlateList().size()<=8) {
				i=PlateManager.getInstance().getPlateList().size();
			}else {
				i=8;
			}
		}
		return i;
	}

	@Override
	public PlateInfoResult.Plate getItem(int position) {
		return (PlateInfoResult.Plate) PlateManager.getInstance().getPlateList().get(position);
	}

	public String getItemName(int position) {
		// Returns an empty string when the list is missing instead of indexing it.
		return PlateManager.getInstance().getPlateList()==null ? "" :((PlateInfoResult.Plate) PlateManager.getInstance().getPlateList().get(position)).getName();
	}

	public String getItemImageURL(int position) {
		return PlateManager.getInstance().getPlateList()==null ? "" : ((PlateInfoResult.Plate) PlateManager.getInstance().getPlateList().get(position)).getImgURL();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The holder made on first inflation is kept as the view tag, so recycled cells skip the
		// view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_main_plate, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageLoaderUtility.displayImage200x200(getItemImageURL(position),viewHolder.iv_content);
		viewHolder.tv_content.setText(getItemName(position));
		
		return convertView;
	}

	class ViewHolder extends UIViewHolder{

		@FindViewById(R.id.iv_content)
		ImageView iv_content;
		@FindViewById(R.id.tv_content)
		TextView tv_content;
		
		public ViewHolder(View contentView) {
			super(contentView);
		}
		
	}
	
	
}
