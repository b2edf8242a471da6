/*
 * Shows a paged list of users, fetched from `URL_ATT_USER_LIST` and parsed into `AttentionPerson`
 * items shown by `UIAttentionPersonAdapter`. Every request sends the user ID, page index, a page
 * size of 10, a begin time and `type`. `type` should be set through `setType` before the first
 * load, since it otherwise stays 0. Clicking an item opens that user's detail by user ID.
 */
package com.veldatia.bamahui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.adapter.UIAttentionPersonAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.MyAttentionPersonResult;
import com.veldatia.bamahui.response.MyAttentionPersonResult.AttentionPerson;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class MyAttentionPersonListFragment extends
		SimplePageRefreshListFragment<AttentionPerson> {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one from `position` before indexing `list_all`, so ListView position 1 maps to
		// the first item; this assumes one row precedes the items in the list.
		PreviewDetailManager.previewHotUserDetail(mActivity, list_all
				.get(position - 1).getUserID()
				+ "");
	}

	@Override
	public BaseAdapter initAdapter() {
		return new UIAttentionPersonAdapter(mActivity, list_all);
	}

	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_ATT_USER_LIST;
	}

	/**
	 * Unlike `MessageListFragment`, the first load takes `beginTime` from `setBeginTime()`, the
	 * same as refresh.
	 */
	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		params.put("beginTime", setBeginTime());
		params.put("type", getType() + "");
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		params.put("beginTime", setBeginTime());
		params.put("type", getType() + "");
		return params;
	}

	/**
	 * Load-more alone uses `getBeginTime()`; the other fields match load and refresh.
	 */
	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

		params.put("userID", UserManager.getInstance().getUserID());
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		params.put("beginTime", getBeginTime());
		params.put("type", getType() + "");
		return params;
	}

	/**
	 * Deserialises the response into `MyAttentionPersonResult` and returns its list to the base
	 * class.
	 */
	@Override
	public List<AttentionPerson> parseResult(String result) {
		MyAttentionPersonResult myAttentionPersonResult = NSGsonUtility
				.resultToBean(result, MyAttentionPersonResult.class);
		return myAttentionPersonResult.getList();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Sent as the `type` parameter on every request; 0 unless `setType` is called.
	 */
	private int type;
}
