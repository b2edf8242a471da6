/*
 * Lists the hot users the current user follows, paged from the attention-list endpoint with a
 * LastValue cursor that setLastValue reads from each response. All three parameter builders send
 * the user content type, the user ID, the stored lastValue and a page size of 10, so even the
 * first load sends whatever cursor is held. In edit mode, set through setEditState, taps toggle
 * selection instead of opening the user's detail. cancelSelect posts the selected IDs to the
 * attention-update endpoint and reloads after a passing result code.
 */
package com.veldatia.bamahui.fragment.mydynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.adapter.mydynamic.UIMyHotUserAttentionAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.fragment.simplelist.SimpleLastValeRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.MyHotUserAttentionListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.UseNetWork;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 热门用户关注
 * 
 * 
 */
@ListViewConfig(showDivider = false)
@UseNetWork(true)
public class MyHotUserAttentionListFragment extends
		SimpleLastValeRefreshListFragment<MyHotUserAttentionListResult.MyHotUserAttentionItem> {
	/**
	 * Creates the fragment and attaches the given bundle as its arguments.
	 */
	public static MyHotUserAttentionListFragment getInstance(Bundle bundle) {
		MyHotUserAttentionListFragment sFragment = new MyHotUserAttentionListFragment();

		sFragment.setArguments(bundle);
		return sFragment;
	}

	/**
	 * Only the adapter's flag changes, and the redraw makes the new mode visible; onItemClick
	 * reads the same flag.
	 */
	public void setEditState(boolean flag) {
		((UIMyHotUserAttentionAdapter) adapter).editing = flag;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are one ahead of list_all, so tapping position 1 uses list_all index 0.
		if (((UIMyHotUserAttentionAdapter) adapter).editing) {
			((UIMyHotUserAttentionAdapter) adapter).toggleState(position - 1);
		} else {
			PreviewDetailManager.previewHotUserDetail(mActivity, list_all
					.get(position - 1).getUserID() + "");
		}
	}

	@Override
	public BaseAdapter initAdapter() {
		// The adapter is built over list_all itself, the list that onItemClick indexes into.
		return new UIMyHotUserAttentionAdapter(mActivity, list_all);
	}

	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_ATTENTION_LIST;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

		params.put("type", ContentType.User.getCode() + "");
		params.put("userID", UserManager.getInstance().getUserID());
		// Unlike the question and collection lists, the first load also sends the stored lastValue
		// rather than an empty string.
		params.put("LastValue", lastValue);
		params.put("pageSize", "10");

		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

		params.put("type", ContentType.User.getCode() + "");
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("LastValue", lastValue);
		params.put("pageSize", "10");

		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

		params.put("type", ContentType.User.getCode() + "");
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("LastValue", lastValue);
		params.put("pageSize", "10");

		return params;
	}

	@Override
	public List<MyHotUserAttentionListResult.MyHotUserAttentionItem> parseResult(String result) {
		// Gson maps the whole response onto the result bean, and only its item list is returned.
		MyHotUserAttentionListResult myAttentionListResult = NSGsonUtility
				.resultToBean(result, MyHotUserAttentionListResult.class);

		return myAttentionListResult.getList();
	}

	@Override
	public void setLastValue(String result) {
		MyHotUserAttentionListResult myAttentionListResult = NSGsonUtility
				.resultToBean(result, MyHotUserAttentionListResult.class);
		// Keeps the response's cursor in lastValue for the next request.
		lastValue = myAttentionListResult.getLastValue();
	}

	public void cancelSelect() {
		// The adapter joins the IDs of the rows toggled in edit mode into the IDList value.
		final String idList = ((UIMyHotUserAttentionAdapter) adapter)
				.getSelectID();

		// TextUtils.isEmpty covers both null and empty, so with nothing selected no request is
		// made.
		if (TextUtils.isEmpty(idList)) {
			return;
		} else {
			ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
			params.put("IDList", idList);

			NSVolleyPostRequest request = new NSVolleyPostRequest(
					HttpAddress.URL_UPDATE_ATTENTION, params,
					new NSVolleyResponseContent() {

						@Override
						public void responseSuccess(String result) {
							// The body's result code decides, and only a passing code reloads the
							// list through loadData.
							if (VerifyManager.verifyResponseCode(result)) {
								showToast("取消成功");
								loadData();
							} else {
								showToast("取消失败");
							}
						}

						@Override
						public void responseFail() {

						}
					});

			// The request is sent only once it joins the queue, and the callbacks run when it
			// completes.
			requestQueue.add(request);
		}
	}

}
