/*
 * Shows a paged list of questions from the same ask-list address as HotUserQuestionListFragment
 * and with the same item type, but builds its rows with UIMyQuestionListAdapter. onAttach stores
 * the HotUserContentListActivityExtra from the arguments, and the three parameter builders turn
 * its item ID and type, the inherited pageIndex, getPageSize() and setBeginTime() into the same
 * five keys. A tapped row opens QuestionDetailActivity with the question's ID, and parseResult
 * reuses HotUserQuestionResult for the response.
 */
package com.veldatia.bamahui.fragment.hotuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.adapter.hotuser.UIMyQuestionListAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.extra.HotUserContentListActivityExtra;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.HotUserQuestionResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 我们的问题
 */
@ListViewConfig(showDivider = false)
public class MyQuestionListFragment extends SimplePageRefreshListFragment<HotUserQuestionResult.HotUserQuestion>{

	/**
	 * Filled in onAttach from the arguments; the parameter builders dereference it, so the extra
	 * must be present under its key.
	 */
	private HotUserContentListActivityExtra extra;
	
	/**
	 * Stores the given bundle as the arguments that onAttach reads the extra from.
	 */
	public static MyQuestionListFragment getInstance(Bundle bundle) {
		MyQuestionListFragment f = new MyQuestionListFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// With no entry under this key, getSerializable yields null and the builders throw when
		// they call extra.getItemID().
		extra = (HotUserContentListActivityExtra) getArguments().getSerializable("HotUserContentListActivityExtra");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is lowered by one before the adapter lookup, so the row at position 1 reads
		// adapter item 0.
		long itemID = adapter.getItemId(position - 1);
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(QuestionDetailActivity.class).putString("itemID", itemID + "").build();
		startActivity(intent);
		
	}

	@Override
	public BaseAdapter initAdapter() {
		// Only the adapter differs from HotUserQuestionListFragment; the data type and address are
		// the same.
		return new UIMyQuestionListAdapter(mActivity, list_all);
	}

	@Override
	public String getAPIAddress() {
		// Shares the address with HotUserQuestionListFragment, so the two differ only in item type
		// and extra values.
		return HttpAddress.URL_USER_ASK_LIST;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("itemID", extra.getItemID());
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + extra.getType());
		// The size is read from getPageSize() below, giving "20".
		params.put("pageSize", "" + getPageSize());
		params.put("beginTime", setBeginTime());
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("itemID", extra.getItemID());
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + extra.getType());
		params.put("pageSize", "" + getPageSize());
		params.put("beginTime", setBeginTime());
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("itemID", extra.getItemID());
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + extra.getType());
		params.put("pageSize", "" + getPageSize());
		params.put("beginTime", setBeginTime());
		return params;
	}

	@Override
	public List<HotUserQuestionResult.HotUserQuestion> parseResult(String result) {
		// Reuses HotUserQuestionResult to parse the response and returns its question list.
		HotUserQuestionResult hotUserQuestionResult = NSGsonUtility.resultToBean(result, HotUserQuestionResult.class);
		return hotUserQuestionResult.getList();
	}
	
	
	/**
	 * Twenty rows per request, read by every parameter builder.
	 */
	@Override
	public int getPageSize() {
		return 20;
	}
}
