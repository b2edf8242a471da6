/*
 * Pages through news previews, one image per entry. Each page is inflated on first use and cached
 * by position in a map, so later requests for that position reuse the same view. The pager calls
 * instantiateItem for a page, which loads the preview image, adds the view to the pager and sets a
 * click that reports the position to an optional listener. destroyItem clears the page's images
 * and detaches its view, and the context is held weakly.
 */
package com.veldatia.bamahui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.response.MainNewsResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class UIMainSlidePagerAdapter extends PagerAdapter {
	
	/**
	 * Held weakly so the adapter does not keep the hosting context alive.
	 */
	private WeakReference<Context> context;
	private List<MainNewsResult.MainNews> list_all;
	/**
	 * Page views keyed by position; entries stay after destroyItem, so a page that comes back
	 * reuses its earlier view.
	 */
	private HashMap<Integer,View> mHashMap;

	@Override
	public int getCount() {
		return list_all.size();
	}
	
	public UIMainSlidePagerAdapter(Context ct,List<MainNewsResult.MainNews> list_all) {
		context = new WeakReference<Context>(ct);
		this.list_all = list_all;
		mHashMap = new HashMap<Integer, View>();
	}

	protected UISlideshowViewPagerClickListener viewPagerClickListener;

	public UIMainSlidePagerAdapter(Context ct,List<MainNewsResult.MainNews> list_all,UISlideshowViewPagerClickListener viewPagerClickListener) {
		context = new WeakReference<Context>(ct);
		this.list_all = list_all;
		this.viewPagerClickListener = viewPagerClickListener;
		mHashMap = new HashMap<Integer, View>();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key object, so an identity
		// comparison is enough.
		return view == object;
	}
	
	@Override  
    public int getItemPosition(Object object) {  
        // Reporting every page as changed makes the pager destroy and re-create all pages after
        // notifyDataSetChanged.
        return POSITION_NONE;  
    } 

	@Override
	public void destroyItem(View viewPager, int pos, Object object) {
		View itemView = (View) object;

		// Only direct ImageView children lose their drawable; nested images are not cleared.
		if (itemView instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) itemView;
			View child;
			int count = viewGroup.getChildCount();
			for (int i = 0; i < count; i++) {
				child = viewGroup.getChildAt(i);
				if (child instanceof ImageView) {
					((ImageView) child).setImageDrawable(null);
				}
			}
		}

		((ViewPager) viewPager).removeView(itemView);
	}

	@Override
	public Object instantiateItem(View viewPager, final int position) {
		View itemView = null;
		if (mHashMap.containsKey(position)){
			itemView = (View) mHashMap.get(position);
		}else {
			if (context != null) {
				itemView = ((LayoutInflater) context.get().getSystemService("layout_inflater")).inflate(R.layout.adapter_ui_slideshow_viewpager, null);
				mHashMap.put(position, itemView);
			}
		}

		ImageView iv_content = (ImageView) itemView.findViewById(R.id.iv_content);	
		String url = list_all.get(position).getPreviewURL();
		ImageLoaderUtility.displayImage720x360(url,iv_content);
		
		((ViewPager) viewPager).addView(itemView);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewPagerClickListener != null)
					viewPagerClickListener.onViewClick(v , position);
			}
		});
		
		return itemView;
	}

	public interface UISlideshowViewPagerClickListener{
		void onViewClick(View v,int position);
	}
}
