package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a list of image URLs, one page per URL; subclasses make each page's view in
 * instantiateItem. The list is kept by reference; changes show after notifyDataSetChanged.
 */
public abstract class ImagePagerAdapter extends PagerAdapter {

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

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((View) view);
	}
}
