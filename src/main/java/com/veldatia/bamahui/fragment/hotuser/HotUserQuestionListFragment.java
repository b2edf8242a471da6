/*
 * Shows a paged list of one user's questions from the ask-list address, with rows built by
 * UIHotUserQuestionAdapter, and opens QuestionDetailActivity when a row is tapped. onAttach stores
 * the HotUserContentListActivityExtra from the arguments, and each parameter builder sends its
 * item ID and type. The page size comes from getPageSize(), which returns 20 here rather than the
 * fixed ten used by the answer and article lists. First load and refresh use setBeginTime(), while
 * load-more uses getBeginTime().
 */
package com.veldatia.bamahui.fragment.hotuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.adapter.hotuser.UIHotUserQuestionAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.extra.HotUserContentListActivityExtra;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.HotUserQuestionResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class HotUserQuestionListFragment extends SimplePageRefreshListFragment<HotUserQuestionResult.HotUserQuestion> {
	
	/**
	 * Set in onAttach and read by every parameter builder, so a request built before onAttach, or
	 * without the extra in the arguments, fails on a null reference.
	 */
	private HotUserContentListActivityExtra extra;
	
	public static HotUserQuestionListFragment getInstance(Bundle bundle) {
		HotUserQuestionListFragment f = new HotUserQuestionListFragment();
		f.setArguments(bundle);
		return f;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The arguments must carry the extra under this exact key, or extra stays null.
		extra = (HotUserContentListActivityExtra) getArguments().getSerializable("HotUserContentListActivityExtra");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one from the list position before asking the adapter, so position 1 maps to
		// adapter item 0.
		long itemID = adapter.getItemId(position - 1);
		// The question ID is passed as a string extra named itemID, e.g. 42 becomes "42".
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(QuestionDetailActivity.class).putString("itemID", itemID + "").build();
		startActivity(intent);
		
	}

	@Override
	public BaseAdapter initAdapter() {
		return new UIHotUserQuestionAdapter(mActivity, list_all);
	}

	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_USER_ASK_LIST;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("itemID", extra.getItemID());
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + extra.getType());
		// Reads getPageSize() so the requested size follows the override below: "20".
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
		// Load-more is the only builder that takes its begin time from getBeginTime() rather than
		// setBeginTime().
		params.put("beginTime", getBeginTime());
		return params;
	}

	@Override
	public List<HotUserQuestionResult.HotUserQuestion> parseResult(String result) {
		// Parses the response string into a HotUserQuestionResult and returns its list of
		// questions.
		HotUserQuestionResult hotUserQuestionResult = NSGsonUtility.resultToBean(result, HotUserQuestionResult.class);
		return hotUserQuestionResult.getList();
	}
	
	
	/**
	 * Gives each request 20 rows; all three parameter builders read this value.
	 */
	@Override
	public int getPageSize() {
		return 20;
	}
	
	
}
