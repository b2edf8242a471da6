/*
 * Shows a paged list of one user's articles from the article-list address, with rows built by
 * UIHotUserArticleAdapter, and opens ArticleDetailActivity when a row is tapped. onAttach stores
 * the HotUserContentListActivityExtra from the arguments, and all three parameter builders read
 * its item ID and type. First load and refresh use setBeginTime() for the begin time, while
 * load-more uses getBeginTime(). parseResult maps the response text to article items, and
 * onItemClick asks the inherited adapter for the tapped row's ID.
 */
package com.veldatia.bamahui.fragment.hotuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.activity.article.ArticleDetailActivity;
import com.veldatia.bamahui.adapter.hotuser.UIHotUserArticleAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.extra.HotUserContentListActivityExtra;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.HotUserArticleResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class HotUserArticleListFragment extends SimplePageRefreshListFragment<HotUserArticleResult.HotUserArticle> {
	
	/**
	 * Filled in onAttach; every parameter builder dereferences it, so it must be set before any
	 * request is built.
	 */
	private HotUserContentListActivityExtra extra;
	
	public static HotUserArticleListFragment getInstance(Bundle bundle) {
		HotUserArticleListFragment f = new HotUserArticleListFragment();
		f.setArguments(bundle);
		return f;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reads the extra under this exact key; a bundle without it leaves extra null and makes
		// the parameter builders throw.
		extra = (HotUserContentListActivityExtra) getArguments().getSerializable("HotUserContentListActivityExtra");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is lowered by one before asking the adapter, so a tap at position 1
		// reads adapter item 0; that ID goes to the detail screen as a string extra named itemID.
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ArticleDetailActivity.class).putString("itemID", "" + adapter.getItemId(position - 1)).build();
		startActivity(intent);
	}

	@Override
	public BaseAdapter initAdapter() {
		// Unlike the answer list, this adapter gets only the inherited list_all and no user name.
		return new UIHotUserArticleAdapter(mActivity, list_all);
	}

	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_USER_ARTICLE_LIST;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("itemID", extra.getItemID());
		// Page index is sent as text and the page size is fixed at ten.
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + extra.getType());
		params.put("pageSize", "10");
		params.put("beginTime", setBeginTime());
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("itemID", extra.getItemID());
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + extra.getType());
		params.put("pageSize", "10");
		params.put("beginTime", setBeginTime());
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("itemID", extra.getItemID());
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + extra.getType());
		params.put("pageSize", "10");
		// Only the load-more request takes its begin time from getBeginTime() instead of
		// setBeginTime().
		params.put("beginTime", getBeginTime());
		return params;
	}

	@Override
	public List<HotUserArticleResult.HotUserArticle> parseResult(String result) {
		// Parses the response string into a HotUserArticleResult and returns its article list.
		HotUserArticleResult hotUserArticleResult = NSGsonUtility.resultToBean(result, HotUserArticleResult.class);
		return hotUserArticleResult.getList();
	}
	
	
	
	
}
