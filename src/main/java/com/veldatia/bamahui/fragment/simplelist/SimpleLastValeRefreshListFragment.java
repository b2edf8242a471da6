/*
 * Base for pull-to-refresh lists that page through results with a lastValue cursor. Subclasses
 * supply the adapter, URL, parameter maps for first load, refresh and load-more, a parser, and
 * setLastValue, which receives each verified response. loadData and onRefresh reset lastValue to
 * empty and replace the list, while onMoreRefresh appends the next page. A moreRefshing flag
 * allows only one load-more request in flight at a time. Requests go to a queue owned by the
 * fragment, which is stopped in onDestroy.
 */
package com.veldatia.bamahui.fragment.simplelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.ShowDivider;
import com.veldatia.bamahui.fragment.UIAnnotationFragment;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.EmptyView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.view.refreshlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@UseNetWork(true)
public abstract class SimpleLastValeRefreshListFragment<T> extends
		UIAnnotationFragment implements AdapterView.OnItemClickListener,
		RefreshListView.OnRefreshMoreListener, RefreshListView.OnRefreshListener {
	protected RequestQueue requestQueue;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_base_refresh_list,
					container, false);
		}
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any load-more indicator still showing when the fragment returns to the
		// foreground.
		rlv_content.onMoreRefshComplete();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

	public List<T> list_all = new ArrayList<T>();
	protected RefreshListView rlv_content;
	protected BaseAdapter adapter;
	protected EmptyView ev_content;
	protected View contentView;
	/**
	 * Empty means "from the start". loadData and onRefresh reset it, and setLastValue advances it
	 * from each verified response.
	 */
	protected String lastValue = "";
	private boolean moreRefshing = false;

	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		// The queue is created only once, so it survives view recreation until onDestroy stops it.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(mActivity);
		}
		rlv_content = (RefreshListView) v.findViewById(R.id.rlv_content);
		ev_content = (EmptyView) v.findViewById(R.id.ev_content);

		rlv_content.setOnRefreshListener(this);
		rlv_content.setOnRefreshMoreListener(this);
		rlv_content.setEmptyView(ev_content);
		rlv_content.setOnItemClickListener(this);
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);

		// The adapter must exist before loadData, because the response callbacks notify it.
		adapter = initAdapter();
		rlv_content.setAdapter(adapter);
		rlv_content.setOnItemClickListener(this);

		loadData();

		showDivier(rlv_content);

		configListView(rlv_content);
	}

	/**
	 * A ShowDivider value of false removes the divider; without the annotation, the list keeps its
	 * default divider.
	 */
	public void showDivier(RefreshListView rlv_content) {
		try {
			Class<?> clazz = getClass();
			if (clazz.isAnnotationPresent(ShowDivider.class)) {
				ShowDivider showDivider = clazz
						.getAnnotation(ShowDivider.class);
				boolean value = showDivider.value();
				if (!value) {
					rlv_content.setDivider(null);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public abstract BaseAdapter initAdapter();

	public void loadData() {
		// The reset happens before getLoadDataParams is evaluated, so the parameters are built
		// from the empty cursor.
		lastValue = "";
		NSVolleyGetRequest request = new NSVolleyGetRequest(getAPIAddress(),
				getLoadDataParams(), new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						rlv_content.onRefreshComplete();
						// The list is cleared before verification, so an unverified response
						// empties the list and shows the nodata state.
						list_all.clear();
						if (VerifyManager.verifyResponseCode(result)) {
							List<T> listResult = parseResult(result);
							setLastValue(result);
							list_all.addAll(listResult);
							adapter.notifyDataSetChanged();

							if (list_all.size() == 0) {
								ev_content
										.setEmptyViewState(EmptyView.EmptyViewState.nodata);
							}
						} else {
							adapter.notifyDataSetChanged();
							ev_content
									.setEmptyViewState(EmptyView.EmptyViewState.nodata);
						}
					}

					@Override
					public void responseFail() {
						rlv_content.onRefreshComplete();
						// A failure keeps any items already loaded and shows nodata only when
						// there are none.
						if (list_all.size() == 0) {
							ev_content
									.setEmptyViewState(EmptyView.EmptyViewState.nodata);
						}
					}
				});

		requestQueue.add(request);
	}

	@Override
	public void onRefresh() {
		lastValue = "";
		NSVolleyGetRequest request = new NSVolleyGetRequest(getAPIAddress(),
				getRefreshDataParams(), new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						rlv_content.onRefreshComplete();
						// The old items are cleared from the screen at once. If verification then
						// fails, the list stays empty and the empty view keeps its current state.
						list_all.clear();
						adapter.notifyDataSetChanged();
						if (VerifyManager.verifyResponseCode(result)) {
							List<T> listResult = parseResult(result);
							setLastValue(result);
							list_all.addAll(listResult);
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
				});

		requestQueue.add(request);
	}

	private int toastNumber = 0;

	@Override
	public void onMoreRefresh() {
		// For a non-negative size, size % 10 is always below 10, so the test is really "size is
		// not a multiple of 10", read as a short last page. With 23 items it stops, while with 20
		// or 0 items it requests more. The toast appears at most once per fragment, because
		// toastNumber is never reset.
		if (list_all.size() % 10 < 10 && list_all.size() % 10 > 0) {
			if (toastNumber == 0) {
				showToast("没有更多数据");
				toastNumber++;
			}
			rlv_content.onMoreRefshComplete();
		} else {
			NSVolleyGetRequest request = new NSVolleyGetRequest(getAPIAddress(),
					getLoadMoreDataParams(), new NSVolleyResponseContent() {
						@Override
						public void responseSuccess(String result) {
							// The flag is cleared first so the next scroll to the bottom may
							// request again, whatever the outcome.
							finishMoreRefshing();
							rlv_content.onMoreRefshComplete();
							if (VerifyManager.verifyResponseCode(result)) {
								// Here the cursor is advanced before parsing, and the new items
								// are appended rather than replacing the list.
								setLastValue(result);
								List<T> listResult = parseResult(result);
								list_all.addAll(listResult);
								adapter.notifyDataSetChanged();
							}
						}

						@Override
						public void responseFail() {
							finishMoreRefshing();
							rlv_content.onMoreRefshComplete();
						}
					});
			// The request is always built but enqueued only when no load-more is in flight; the
			// flag is set right after it is queued.
			if (!isMoreRefshing()) {
				requestQueue.add(request);
				startMoreRefshing();
			}
		}
	}

	public abstract ConcurrentHashMap<String, String> getLoadDataParams();

	public abstract ConcurrentHashMap<String, String> getRefreshDataParams();

	public abstract ConcurrentHashMap<String, String> getLoadMoreDataParams();

	public abstract String getAPIAddress();

	public abstract List<T> parseResult(String result);

	public abstract void setLastValue(String result);

	public boolean isMoreRefshing() {
		return moreRefshing;
	}

	public void startMoreRefshing() {
		this.moreRefshing = true;
	}

	public void finishMoreRefshing() {
		this.moreRefshing = false;
	}
};
