/*
 * Base for lists that load once, with no refresh or paging. Subclasses supply the adapter, URL,
 * parameters and parser. initCtrolAndSkin creates a Volley queue, binds the list and its empty
 * view in the loading state, then calls loadData. A verified response replaces the list, and an
 * unverified or failed one switches the empty view to nodata. onDestroy cancels every pending
 * request, stops the queue and drops it.
 */
package com.veldatia.bamahui.fragment.simplelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.fragment.UIAnnotationFragment;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.EmptyView;
import com.veldatia.tools.annotation.UseNetWork;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@UseNetWork(true)
public abstract class SimpleListFragment<T> extends UIAnnotationFragment
		implements AdapterView.OnItemClickListener {

	public List<T> list_all = new ArrayList<T>();

	protected BaseAdapter adapter;
	protected ListView lv_content;
	protected EmptyView ev_content;
	protected View contentView;
	protected RequestQueue requestQueue;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_simple_list,
					container, false);
		}
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);

		if (requestQueue == null) {
			// The queue is built on the application context, so it holds no reference to the
			// activity.
			requestQueue = Volley.newRequestQueue(mActivity.getApplicationContext());
		}

		lv_content = (ListView) v.findViewById(R.id.lv_content);
		ev_content = (EmptyView) v.findViewById(R.id.ev_content);

		lv_content.setEmptyView(ev_content);
		lv_content.setOnItemClickListener(this);
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);

		adapter = initAdapter();
		lv_content.setAdapter(adapter);

		// The adapter is set above before loading, because the success callback notifies it.
		loadData();

		configListView(lv_content);
	}

	@Override
	public void onDestroy() {
		if (requestQueue != null) {
			// A filter that accepts every request cancels them all, so no response callback
			// touches the views after destruction.
			requestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(com.android.volley.Request<?> request) {
					return true;
				}
			});
			requestQueue.stop();
			// Clearing the field lets a later initCtrolAndSkin create a fresh queue instead of
			// reusing a stopped one.
			requestQueue = null;
		}
		super.onDestroy();
	}

	public abstract BaseAdapter initAdapter();

	public void loadData() {
		NSVolleyGetRequest request = new NSVolleyGetRequest(getAPIAddress(),
				getLoadDataParams(), new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						// The list is cleared before verification, so an unverified response drops
						// the old items.
						list_all.clear();
						if (VerifyManager.verifyResponseCode(result)) {
							List<T> listResult = parseResult(result);
							list_all.addAll(listResult);
							adapter.notifyDataSetChanged();

							if (list_all.size() == 0) {
								ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
							}
						} else {
							ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
						}
					}

					@Override
					public void responseFail() {
						// A failure shows nodata even if the list still holds items from an
						// earlier load.
						ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
					}
				});

		requestQueue.add(request);
	}

	public abstract ConcurrentHashMap<String, String> getLoadDataParams();

	public abstract String getAPIAddress();

	public abstract List<T> parseResult(String result);
};
