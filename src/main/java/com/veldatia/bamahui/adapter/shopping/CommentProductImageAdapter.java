/*
 * Shows the images picked for a product comment as rows, each with the picture loaded from its
 * local file, a progress bar while its upload has not succeeded, and a delete button. getPicList
 * reads the same backing list, so deleting a row also drops that image's web URL from the joined
 * string it returns.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.veldatia.bamahui.CommentProductActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

public class CommentProductImageAdapter extends UISimpleBaseAdapter<CommentProductActivity.ImageHolder> {

	public CommentProductImageAdapter(Context mContext, List<CommentProductActivity.ImageHolder> list) {
		super(mContext, list);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_comment_product_image, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The local path gets a file URI prefix so the image loader reads the picture from device
		// storage.
		String localURL = "file://" + getItem(position).getLocalURL();
		String webURL = getItem(position).getWebURL();

		ImageLoaderUtility.displayImage200x200(localURL, viewHolder.iv_content);

		// The spinner stays visible for as long as the holder's upload flag is false.
		if (getItem(position).isUploadSuccess()) {
			viewHolder.pb_content.setVisibility(View.GONE);
		} else {
			viewHolder.pb_content.setVisibility(View.VISIBLE);
		}

		viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is the one captured when this row was bound; notifyDataSetChanged
				// rebinds the visible rows, which gives each delete button its current position.
				list.remove(position);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	class ViewHolder extends UIViewHolder {

		@FindViewById(R.id.iv_content)
		ImageView iv_content;

		@FindViewById(R.id.iv_delete)
		ImageView iv_delete;
		
		@FindViewById(R.id.pb_content)
		ProgressBar pb_content;
		
		public ViewHolder(View contentView) {
			super(contentView);
		}
	}

	public String getPicList() {
		String result = "";
		// Every web URL gets a comma after it, so URLs a and b build "a,b," before removeLastChar;
		// an empty list passes an empty string.
		for (int k = 0; k < list.size(); k++) {
			CommentProductActivity.ImageHolder holder = list.get(k);
			result += holder.getWebURL() + ",";
		}

		return NSStringUtility.removeLastChar(result);

	}
}
