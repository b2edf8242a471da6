/*
 * Abstract Android list fragment that loads a paged list over Volley and shows it in a
 * pull-to-refresh list with an empty-state view. initCtrolAndSkin wires the views and adapter and
 * starts the first load. Pull-down refresh and load-more send GET or POST requests, depending on
 * getRequestMethod, to the subclass's address with the subclass's parameters. Each of three
 * response callbacks parses the reply with parseResult, fills list_all and notifies the adapter.
 * pageIndex is reset to 1 on load or refresh, moves forward on load-more, and steps back when a
 * load-more fails.
 */
package com.veldatia.bamahui.fragment.simplelist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.ShowDivider;
import com.veldatia.bamahui.fragment.UIAnnotationFragment;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.EmptyView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.time.TimeUtility;
import com.veldatia.view.refreshlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 加载更多翻页 vollery请求器
 * @param <T> 适配器Bean 类型
 */
@UseNetWork(true)
public abstract class SimplePageRefreshListFragment<T> extends UIAnnotationFragment implements AdapterView.OnItemClickListener,RefreshListView.OnRefreshMoreListener,RefreshListView.OnRefreshListener {
	protected View contentView;
	protected RequestQueue requestQueue;
	/** android 列表控件 */
	protected RefreshListView rlv_content;
	/** 首次使用请求加载动画 */
	protected EmptyView ev_content;
	/**列表适配器*/
	protected BaseAdapter adapter;

	/**列表所有item*/
	public List<T> list_all = new ArrayList<T>();

	/**默认页码*/
	protected int pageIndex = 1;

	/**
	 * Callback for the first load; it checks rlv_content for null before use, unlike the other two
	 * callbacks.
	 */
	public NSVolleyResponseContent loadDataResponse = new NSVolleyResponseContent() {

		public void responseSuccess(String result) {
			if (rlv_content != null) {
				rlv_content.onRefreshComplete();
			}
			// The list is cleared before the reply is verified, so an unverified reply leaves the
			// list empty and falls through to the nodata state below.
			list_all.clear();

			if (VerifyManager.verifyResponseCode(result)) {
				List<T> listResult = parseResult(result);
				addPageList(listResult);
				adapter.notifyDataSetChanged();
			}

			if (list_all.size() == 0) {
				ev_content
						.setEmptyViewState(EmptyView.EmptyViewState.nodata);
			}

		}

		@Override
		public void responseFail() {
			if (rlv_content != null) {
				rlv_content.onRefreshComplete();
			}
		}

	};

	/**
	 * Unlike the first-load callback, the nodata state is set only inside the verified branch, so
	 * an unverified reply empties the list without changing the empty view.
	 */
	public NSVolleyResponseContent refreshResponse = new NSVolleyResponseContent() {

		public void responseSuccess(String result) {
			rlv_content.onRefreshComplete();
			list_all.clear();

			if (VerifyManager.verifyResponseCode(result)) {

				List<T> listResult = parseResult(result);

				addPageList(listResult);
				adapter.notifyDataSetChanged();
				if (list_all.size() == 0) {
					ev_content
							.setEmptyViewState(EmptyView.EmptyViewState.nodata);
				}
			}
		}

		@Override
		public void responseFail() {
			rlv_content.onRefreshComplete();
		}

	};

	/**
	 * Load-more appends to list_all without clearing it.
	 */
	public NSVolleyResponseContent moreRefreshResponse = new NSVolleyResponseContent() {

		@Override
		public void responseSuccess(String result) {
			rlv_content.onMoreRefshComplete();

			if (VerifyManager.verifyResponseCode(result)) {

				List<T> listResult = parseResult(result);
				addPageList(listResult);
				adapter.notifyDataSetChanged();

			} else {
				// Rolls back the increment made in onMoreRefresh so the next load-more asks for
				// the same page, e.g. 3 goes back to 2.
				pageIndex--;
			}

			if (list_all.size() == 0) {
				ev_content
						.setEmptyViewState(EmptyView.EmptyViewState.nodata);
			}
		}

		@Override
		public void responseFail() {
			rlv_content.onMoreRefshComplete();
			pageIndex--;
		}
	};

	/**
	 * 解析默认请求结果
	 * @param result 默认请求结果
	 * @return 当前页列表，必须非空
	 */
	public abstract List<T> parseResult(String result);

	/**
	 * 获取请求api
	 */
	public abstract String getAPIAddress();

	/**
	 * 默认请求方式
	 * @return 0，get请求，1，post请求
	 */

	public int getRequestMethod() {
		// 0 sends GET and 1 sends POST; any other value makes the request methods send nothing.
		return 0;
	}

	/**
	 * 初始化列表适配器
	 */
	public abstract BaseAdapter initAdapter();

	/**
	 * 加载更多请求参数
	 */
	public abstract ConcurrentHashMap<String, String> getLoadMoreDataParams();

	/**
	 * 刷新请求参数
	 */
	public abstract ConcurrentHashMap<String, String> getRefreshDataParams();

	/**
	 * 默认请求参数
	 */
	public abstract ConcurrentHashMap<String, String> getLoadDataParams();


	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused when the fragment's view is created again.
		if(contentView==null){
			contentView = inflater.inflate(R.layout.fragment_base_refresh_list, container, false);
		}
		removeAllViewsInLayout(contentView);
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		// One queue is created and kept until onDestroy stops it.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(mActivity);
		}

		rlv_content = (RefreshListView) v.findViewById(R.id.rlv_content);
		ev_content = (EmptyView) v.findViewById(R.id.ev_content);

		rlv_content.setOnRefreshListener(this);
		rlv_content.setOnRefreshMoreListener(this);
		rlv_content.setEmptyView(ev_content);
		rlv_content.setOnItemClickListener(this);

		ev_content.setEmptyViewState(EmptyView.EmptyViewState
				.loading);

		// The adapter must exist before loadData, because every success callback calls
		// adapter.notifyDataSetChanged.
		adapter = initAdapter();
		rlv_content.setAdapter(adapter);

		rlv_content.setOnItemClickListener(this);

		loadData();

		//是否显示分割线
		showDivier(rlv_content);

		//配置其他布局属性，如padding，scrollBar，滚动速度，等
		configListView(rlv_content);

	}

	/**是否显示分割线*/
	public void showDivier(ListView rlv_content){
		try {
			Class<?> clazz = this.getClass();
			// The divider is removed only when the subclass carries ShowDivider with value false;
			// without the annotation the default divider stays.
			if (clazz.isAnnotationPresent(ShowDivider.class)) {
				ShowDivider showDivider = clazz.getAnnotation(ShowDivider.class);
				if (!showDivider.value()) {
					rlv_content.setDivider(null);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}


	public void addPageList(List<T> listResult){
		// parseResult must not return null, since addAll throws a NullPointerException on a null
		// list.
		list_all.addAll(listResult);
	}

	//加载页面
	public void loadData() {

		// Each call resets paging and sends the first-page request again.
		pageIndex = 1;

		if (getRequestMethod() == 0) {
			NSVolleyGetRequest request = new NSVolleyGetRequest(
					getAPIAddress(),
					getLoadDataParams(), loadDataResponse);
			requestQueue.add(request);
		}
		if (getRequestMethod() == 1) {
			NSVolleyPostRequest request = new NSVolleyPostRequest(
					getAPIAddress(),
					getLoadDataParams(), loadDataResponse);
			requestQueue.add(request);
		}
	}

	//刷新
	@Override
	public void onRefresh() {

		pageIndex = 1;

		if (getRequestMethod() == 0) {
			NSVolleyGetRequest request = new NSVolleyGetRequest(
					getAPIAddress(),
					getRefreshDataParams(), refreshResponse);
			requestQueue.add(request);
		}
		if (getRequestMethod() == 1) {
			NSVolleyPostRequest request = new NSVolleyPostRequest(
					getAPIAddress(),
					getRefreshDataParams(), refreshResponse);
			requestQueue.add(request);
		}
	}

	//加载更多
	@Override
	public void onMoreRefresh() {

		pageIndex++;

		// A list whose size is not a multiple of the page size is taken to have no further pages.
		// For example, 23 items with page size 10 gives 23 % 10 = 3, so no request is sent and the
		// footer is closed; 20 items gives 0, so the request goes out. An empty list always sends
		// the request.
		if (list_all.size()>0 && (list_all.size()) % getPageSize() > 0) {
			rlv_content.onMoreRefshComplete();
			return;
		}
		if (getRequestMethod() == 0) {
			NSVolleyGetRequest request = new NSVolleyGetRequest(
					getAPIAddress(),
					getLoadMoreDataParams(), moreRefreshResponse);
			requestQueue.add(request);
		}
		if (getRequestMethod() == 1) {
			NSVolleyPostRequest request = new NSVolleyPostRequest(
					getAPIAddress(),
					getLoadMoreDataParams(), moreRefreshResponse);
			requestQueue.add(request);
		}
	}

	/**每页条数，默认10*/
	public int getPageSize() {
		// Used only by the last-page check in onMoreRefresh.
		return 10;
	}

	public String beginTime = "";

	/**获取开始时间*/
	public String getBeginTime() {
		// Set on the first read and kept until setBeginTime replaces it.
		if (TextUtils.isEmpty(beginTime))
			beginTime = TimeUtility.getCurrentTime();
		return beginTime;

	}

	/**设置数据开始时间*/
	public String setBeginTime() {
		// Overwrites beginTime with the current time and returns the new value.
		beginTime = TimeUtility.getCurrentTime();
		return beginTime;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (requestQueue != null) {
			// Stopping the queue ends its processing, and nulling it lets initCtrolAndSkin build a
			// new queue if it runs again.
			requestQueue.stop();
			requestQueue = null;
		}
	}

}
