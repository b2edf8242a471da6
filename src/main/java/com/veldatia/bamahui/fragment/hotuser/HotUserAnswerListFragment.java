/*
 * Shows a paged list of one user's answers, fetched from the answer-list address, with each row
 * built by UIHotUserAnswerAdapter. onAttach reads a HotUserContentListActivityExtra from the
 * arguments, and the adapter and all three parameter builders then read its item ID, type and user
 * name, so every request depends on that shared field. First load and refresh send identical
 * parameters using setBeginTime(), while load-more uses getBeginTime(). parseResult turns the
 * response text into answer items, and tapping a row does nothing.
 */
package com.veldatia.bamahui.fragment.hotuser;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.hotuser.UIHotUserAnswerAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.extra.HotUserContentListActivityExtra;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.HotUserAnswerResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.annotation.UseNetWork;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@UseNetWork(true)
@ListViewConfig(showDivider = false)
public class HotUserAnswerListFragment extends SimplePageRefreshListFragment<HotUserAnswerResult.HotUserAnswer> {
	
	/**
	 * Set in onAttach and read by initAdapter and every parameter builder, so it must be filled
	 * before any of those run.
	 */
	private HotUserContentListActivityExtra extra;
	
	/**
	 * Wraps the given bundle as the fragment's arguments; the bundle should carry the extra that
	 * onAttach reads back.
	 */
	public static HotUserAnswerListFragment getInstance(Bundle bundle) {
		HotUserAnswerListFragment f = new HotUserAnswerListFragment();
		f.setArguments(bundle);
		return f;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The bundle must hold the extra under exactly this key; if it is absent, getSerializable
		// yields null and the later extra.getItemID() calls throw a NullPointerException.
		extra = (HotUserContentListActivityExtra) getArguments().getSerializable("HotUserContentListActivityExtra");
	}


	@Override
	protected void initCtrolAndSkin(View view) {
		super.initCtrolAndSkin(view);
		// Runs after super.initCtrolAndSkin, so this white background is the last colour this
		// method gives ll_content.
		view.findViewById(R.id.ll_content).setBackgroundColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Left empty, so tapping an answer row has no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public BaseAdapter initAdapter() {
		// Hands the adapter the inherited list_all together with the user name taken from extra.
		return new UIHotUserAnswerAdapter(mActivity, list_all, extra.getUserName());
	}

	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_USER_ANSWER_LIST;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("itemID", extra.getItemID());
		// The inherited pageIndex becomes text by concatenation, e.g. 3 becomes "3"; the page size
		// is fixed at ten per request.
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
		// Load-more differs from the other two builders only here, sending getBeginTime() where
		// they send setBeginTime().
		params.put("beginTime", getBeginTime());
		return params;
	}

	@Override
	public List<HotUserAnswerResult.HotUserAnswer> parseResult(String result) {
		// Converts the raw response string into a HotUserAnswerResult and returns its list of
		// answers.
		HotUserAnswerResult hotUserAnswerResult = NSGsonUtility.resultToBean(result, HotUserAnswerResult.class);
		return hotUserAnswerResult.getList();
	}
	
	
	
	
}
