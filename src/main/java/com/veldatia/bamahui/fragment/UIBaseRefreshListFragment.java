/*
 * Base fragment for a pull-to-refresh list with an empty-state view shown while there is nothing
 * to list. It registers itself for refresh and load-more callbacks, and those callbacks record the
 * kind of request in the shared ListViewController. A refresh also resets pageIndex to 1. When a
 * subclass stores a result size on the controller, its observers are notified, and update() then
 * decides whether the empty view should switch to "no data".
 */
package com.veldatia.bamahui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.view.EmptyView;
import com.veldatia.tools.fragment.UIBaseFragment;
import com.veldatia.tools.time.TimeUtility;
import com.veldatia.view.refreshlistview.RefreshListView;

import java.util.Observable;
import java.util.Observer;

public class UIBaseRefreshListFragment extends UIBaseFragment implements
		RefreshListView.OnRefreshMoreListener, RefreshListView.OnRefreshListener, Observer {
	public enum RequestType {
		NormalRequest, RefreshRequest, MoreRequest
	}

	protected View contentView;
	protected RequestQueue requestQueue;
	protected RefreshListView rlv_content;
	protected EmptyView ev_content;
	protected int pageIndex = 1;
	protected ListViewController listViewController = new ListViewController();

	/**
	 * Only setSize notifies observers; setRequestType does not, so the request type must be set
	 * before the size or observers see the previous type.
	 */
	public static class ListViewController extends Observable {
		private RequestType requestType = RequestType.NormalRequest;
		private int size;

		public RequestType getRequestType() {
			return requestType;
		}

		public void setRequestType(RequestType requestType) {
			this.requestType = requestType;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
			setChanged();
			notifyObservers();
		}

	}

	public String beginTime = "";

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and returned again on later calls, so the same hierarchy is
		// reused across view recreation.
		if (contentView == null) {
			contentView = inflater.inflate(
					R.layout.fragment_base_refresh_list, container, false);
		}
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		requestQueue = Volley.newRequestQueue(mActivity);
		rlv_content = (RefreshListView) v.findViewById(R.id.rlv_content);
		ev_content = (EmptyView) v.findViewById(R.id.ev_content);
		rlv_content.setOnRefreshListener(this);
		rlv_content.setOnRefreshMoreListener(this);
		rlv_content.setEmptyView(ev_content);
		// The empty view starts in loading and leaves it only when updateListViewState sets
		// nodata.
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);

	}

	@Override
	public void onMoreRefresh() {
		listViewController.setRequestType(RequestType.MoreRequest);
	}

	@Override
	public void onRefresh() {
		listViewController.setRequestType(RequestType.RefreshRequest);
		// Refresh restarts paging at the first page; onMoreRefresh leaves pageIndex unchanged
		// here.
		pageIndex = 1;
	}

	/*
	 * 返回钱修改界面状态
	 */
	protected void updateListViewState() {
		int size = listViewController.getSize();
		// Only an empty result for a NormalRequest shows nodata; for example size 0 with
		// MoreRequest or RefreshRequest leaves the empty view as it was.
		if (size <= 0) {
			switch (listViewController.getRequestType()) {
			case NormalRequest:
				ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		updateListViewState();
	}

	/**
	 * Stamps the current time on first call and keeps returning that value until setBeginTime
	 * replaces it.
	 */
	public String getBeginTime() {
		if (TextUtils.isEmpty(beginTime)) {
			beginTime = TimeUtility.getCurrentTime();
		}
		return beginTime;
	}

	public String setBeginTime() {
		beginTime = TimeUtility.getCurrentTime();
		return beginTime;
	}

}
