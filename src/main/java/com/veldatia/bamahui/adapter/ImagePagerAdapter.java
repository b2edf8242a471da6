package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldatia.bamahui.utils.ImageLoaderUtility;

import java.util.List;

/**
 * Pages over a list of image URLs, one page per URL. The list is kept by reference; changes show
 * after notifyDataSetChanged.
 */
public class ImagePagerAdapter extends PagerAdapter {

	protected Context mContext;

	protected List<String> list;

	public ImagePagerAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Each page is the view that instantiateItem returned for it.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * A plain ImageView showing the image at that position. Subclasses return their own page
	 * view instead.
	 */
	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageLoaderUtility.displayImage720x360(list.get(position), iv);
		collection.addView(iv, 0);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((View) view);
	}
}
