package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.response.ProductDetailResult;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * The product's models as choice cells. At most one model is checked; the checked one gives the
 * price and the model ID that the popup reports.
 */
public class UISelectProductModelAdapter extends UISimpleBaseAdapter<ProductDetailResult.ProductModel> {

	public UISelectProductModelAdapter(Context mContext, List<ProductDetailResult.ProductModel> list) {
		super(mContext, list);
		initFirstOne();
	}

	/**
	 * Checks the first model that still has stock, unless a model is already checked. With no
	 * stock anywhere nothing is checked.
	 */
	public void initFirstOne() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isCheck()) {
				return;
			}
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getRemainNum() > 0) {
				list.get(i).setCheck(true);
				break;
			}
		}
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).getItemID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_select_product_model, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_content.setText(list.get(position).getName());
		// The selected background marks the checked model; set on every bind for recycled cells.
		viewHolder.tv_content.setSelected(list.get(position).isCheck());

		return convertView;
	}

	/**
	 * Tapping the checked model unchecks it; tapping another checks it alone.
	 */
	public void toggleState(int position) {
		if (list.get(position).isCheck()) {
			list.get(position).setCheck(false);
		} else {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setCheck(i == position);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Price of the checked model, 0 when none is checked.
	 */
	public double getSelectPrice() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isCheck()) {
				return list.get(i).getPrice();
			}
		}
		return 0;
	}

	/**
	 * itemID of the checked model, 0 when none is checked.
	 */
	public int getSelectModelID() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isCheck()) {
				return list.get(i).getItemID();
			}
		}
		return 0;
	}

	class ViewHolder extends UIViewHolder {

		@FindViewById(R.id.tv_content)
		TextView tv_content;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
