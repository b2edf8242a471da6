/*
 * Fills a share grid with four fixed cells. Each cell shows an icon and a name, both taken from
 * two parallel arrays at the same position. The position is also the item ID, so a click handler
 * can map a cell back to its platform. Each row is inflated once, and its holder is kept in the
 * view's tag for reuse.
 */
package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

/**
 * The share platforms of the share grids, in the order their click handlers expect:
 * 0 WeChat, 1 WeChat Moments, 2 Weibo, 3 QQ.
 */
public class SharePlatformAdapter extends UIBaseAdapter {

	private static final String[] PLATFORM_NAMES = { "微信", "朋友圈", "微博", "QQ" };

	/**
	 * Same order and length as PLATFORM_NAMES. getView indexes both arrays with one position, so a
	 * platform added to one array needs its match in the other.
	 */
	private static final int[] PLATFORM_ICONS = { R.drawable.ic_zjl_wexin_share, R.drawable.ic_zjl_circle_share,
			R.drawable.ic_zjl_weibo_share, R.drawable.ic_zjl_qq_share };

	public SharePlatformAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public int getCount() {
		// The count comes from the names alone, so the icons must have at least as many entries.
		return PLATFORM_NAMES.length;
	}

	@Override
	public String getItem(int position) {
		return PLATFORM_NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_share_platform, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.iv_content.setImageResource(PLATFORM_ICONS[position]);
		viewHolder.tv_content.setText(PLATFORM_NAMES[position]);
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_content)
		ImageView iv_content;
		@FindViewById(R.id.tv_content)
		TextView tv_content;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
