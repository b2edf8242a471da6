/*
 * Builds a shopping home screen from three remote sources: a recommendation slideshow, a category
 * grid and a hot-product list. initCtrolAndSkin binds each adapter to its backing list and then
 * starts all three loads. Categories and hot products come from GET requests. The slideshow comes
 * from loader 200, whose onLoadFinished fills list_all. Each successful response replaces its list
 * (clear, then addAll) and notifies the matching adapter, while a failed or unverified response
 * leaves the list as it was. A broadcast receiver, registered during setup and unregistered in
 * onDestroyView, moves the slideshow forward one page per broadcast and wraps back to the first
 * page.
 */
package com.veldatia.bamahui.fragment.shopping;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.veldatia.bamahui.ProductListActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.adapter.UIMainSlidePagerAdapter;
import com.veldatia.bamahui.adapter.homepage.UICategoryAdapter;
import com.veldatia.bamahui.adapter.shopping.UIHotProductListAdapter;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.extra.WebViewActivityExtra;
import com.veldatia.bamahui.fragment.UIAnnotationFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.loader.ShoppingMallRecommendLoader;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.response.CategoryListResult;
import com.veldatia.bamahui.response.HotProductListResult;
import com.veldatia.bamahui.response.MainNewsResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.OnlyRefreshListView;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.flowindicator.FlowIndicator;
import com.veldatia.view.gallery.SlideshowViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@UseNetWork(true)
@UseUIProgressDialog(true)
public class ShoppingMallFragment extends UIAnnotationFragment
		implements OnlyRefreshListView.OnRefreshListener,
		LoaderManager.LoaderCallbacks<MainNewsResult> {
	@FindViewById(R.id.ulv_content)
	private ListView ulv_content;
	@FindViewById(R.id.ll_search)
	private View ll_search;
	@FindViewById(R.id.gv_content)
	private GridView gv_content;

	protected View contentView;
	private SlideshowViewPager vp_content;
	private FlowIndicator fi_content;

	private UIMainSlidePagerAdapter mainSlideAdapter;
	/**
	 * Backing list shared by the slide adapter, the slide click handler, the indicator count and
	 * the auto-advance receiver; click positions index straight into it.
	 */
	private List<MainNewsResult.MainNews> list_all = new ArrayList<MainNewsResult.MainNews>();

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in the field and reused when the view is created again, so it
		// is inflated only once per fragment instance.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_shopping_mall,
					null);
		}

		removeAllViewsInLayout(contentView);
		return contentView;
	}

	private List<HotProductListResult.HotProduct> list_hot_product = new ArrayList<HotProductListResult.HotProduct>();
	private List<CategoryListResult.CategoryListItem> list_category = new ArrayList<CategoryListResult.CategoryListItem>();
	private UIHotProductListAdapter hotProductListAdapter;
	private UICategoryAdapter categoryAdapter;

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);

		// Keeps the hot-product list from taking focus.
		ulv_content.setFocusable(false);

		hotProductListAdapter = new UIHotProductListAdapter(mActivity,
				list_hot_product);
		ulv_content.setAdapter(hotProductListAdapter);

		ll_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchKey searchKey = new SearchKey();
				searchKey.setType(HistorySearchDao.SearchType.Goods.getCode());
				Intent intent = new NSIntentBuilder(mActivity)
						.setIntentActivity(SearchActivity.class)
						.putSerializableObject(searchKey).build();
				startActivity(intent);
			}
		});

		// Pairs with unRegisterBroadcastReceiver in onDestroyView; each setup registers the
		// receiver once.
		registerBroadcastReceiver();
		vp_content = (SlideshowViewPager) v.findViewById(R.id.vp_content);
		fi_content = (FlowIndicator) v.findViewById(R.id.fi_content);
		categoryAdapter = new UICategoryAdapter(mActivity, list_category);
		gv_content.setAdapter(categoryAdapter);
		mainSlideAdapter = new UIMainSlidePagerAdapter(mActivity, list_all,
				new UIMainSlidePagerAdapter.UISlideshowViewPagerClickListener() {
					@Override
					public void onViewClick(View view, int position) {
						// position is the slide's index in list_all, so this only holds while the
						// adapter renders that same list in the same order.
						int linktype = list_all.get(position).getLinkType();
						String linkurl = list_all.get(position).getLinkURL();
						String title = list_all.get(position).getLinkTitle();
						String itemid = list_all.get(position).getItemID() + "";
						WebViewActivityExtra extra = new WebViewActivityExtra(
								linkurl, title);

						// any non-zero link type is previewed as type 4
						linktype = (linktype == 0) ? 0 : 4;

						// The item id is turned into a string by concatenating it with an empty
						// string, so an id of 15 is passed as "15".
						PreviewDetailManager.previewRecommendDetail(mActivity,
								linktype, itemid, extra);
					}
				});
		vp_content.setAdapter(mainSlideAdapter);
		vp_content
				.setOnPageChangeListener(new SlideshowViewPager.PageChangeListener() {
					@Override
					public void onChangePageIndex(int pageIndex) {
						fi_content.setSeletion(pageIndex);
					}
				});

		fi_content = (FlowIndicator) v.findViewById(R.id.fi_content);
		fi_content.setSeletedColor(getResources().getColor(R.color.orange));
		// ARGB black with alpha 0x4C, about 30% opacity, for the dots that are not selected.
		fi_content.setNormalColor(0x4C000000);

		gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The category id is whatever categoryAdapter.getItemId returns for the tapped
				// cell, passed on as a string extra.
				Intent intent = new NSIntentBuilder(mActivity)
						.setIntentActivity(ProductListActivity.class)
						.putString(
								"categoryID",
								categoryAdapter.getItemId(position) + "")
						.build();
				startActivity(intent);
			}
		});

		// The adapters are created above before any load starts, because every response callback
		// calls notifyDataSetChanged on them.
		getCategoryList();
		// initLoader reuses a loader that already exists under id 200 and redelivers its last
		// result, so recreating the view does not always trigger a new fetch.
		mActivity.getLoaderManager().initLoader(200, null, this);
		getHotProductList();

		ulv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PreviewDetailManager
						.previewProdcutDetail(
								mActivity,
								list_hot_product.get(position).getItemID() + "");
			}
		});
	}

	public void getCategoryList() {
		// The request carries an empty parameter map, so the server returns its full category
		// list.
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_GET_CATEGORY_LIST, params,
				new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						// Only a response that passes the code check replaces the grid's data;
						// otherwise the previous categories stay on screen.
						if (VerifyManager.verifyResponseCode(result)) {
							CategoryListResult categoryListResult = NSGsonUtility
									.resultToBean(result,
											CategoryListResult.class);
							list_category.clear();
							list_category.addAll(categoryListResult.getList());
							categoryAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void responseFail() {
					}
				});

		// requestQueue is not declared here and comes from the base fragment.
		requestQueue.add(request);
	}

	public void getHotProductList() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_GET_HOT_PRODUCT, params,
				new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						// As with categories, an unverified response leaves the hot-product list
						// unchanged.
						if (VerifyManager.verifyResponseCode(result)) {
							HotProductListResult hotProductListResult = NSGsonUtility
									.resultToBean(result,
											HotProductListResult.class);
							list_hot_product.clear();
							list_hot_product.addAll(hotProductListResult
									.getList());
							hotProductListAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void responseFail() {
					}
				});
		requestQueue.add(request);
	}

	@Override
	public void onRefresh() {
		getCategoryList();
	}

	@Override
	public Loader<MainNewsResult> onCreateLoader(int id, Bundle args) {
		return new ShoppingMallRecommendLoader(mActivity);
	}

	@Override
	public void onLoadFinished(Loader<MainNewsResult> loader,
			MainNewsResult data) {
		// A null result or a status other than OK leaves the slides and indicator unchanged.
		if (data != null
				&& data.getStatusCode() == HttpResponseCode.OK.getCode()) {
			list_all.clear();
			list_all.addAll(data.getList());
			mainSlideAdapter.notifyDataSetChanged();
			// The count is set after the list is refilled so the number of indicator dots matches
			// the number of slides.
			fi_content.setCount(list_all.size());
		}
	}

	@Override
	public void onLoaderReset(Loader<MainNewsResult> loader) {
	}

	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Each broadcast with this action advances the slideshow by one page.
		myIntentFilter.addAction("com.veldatia.damon.service.RecycleSlide");
		mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	public void unRegisterBroadcastReceiver() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so each
		// call here needs a matching earlier registerBroadcastReceiver.
		if (mBroadcastReceiver != null) {
			mActivity.unregisterReceiver(mBroadcastReceiver);
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The count check prevents a modulo by zero when there are no slides.
			if (mainSlideAdapter != null && mainSlideAdapter.getCount() > 0) {
				int position = vp_content.getCurrentItem();
				// position is incremented before the modulo is taken: with 3 slides and page 2
				// showing, 3 % 3 gives 0, so the slideshow wraps to the first page.
				vp_content.setCurrentItem(++position
						% mainSlideAdapter.getCount());
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here matches the registration made each time the view is set up.
		unRegisterBroadcastReceiver();
	}
}
