/*
 * A ListView that acts as its own scroll listener. onScroll records the index of the last visible
 * row, and when scrolling comes to rest on the adapter's final item, the registered
 * LoadMoreListener's loadMore is called.
 */
package com.veldatia.bamahui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldatia.tools.log.NSLog;

public class UIAutoLoadListView extends ListView implements AbsListView.OnScrollListener {

	private int lastItemIndex;// 当前ListView中最后一个Item的索引
	private LoadMoreListener loadMoreListener;
	public UIAutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 为ListView注册滚动事件监听器（本类实现了此接口）
		this.setOnScrollListener(this);
	}

	public UIAutoLoadListView(Context context) {
		super(context);
		this.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// The check runs only at SCROLL_STATE_IDLE, so a fling to the end calls loadMore once when
		// it stops rather than on every scroll frame; with no adapter or no listener nothing
		// happens.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& this.getAdapter() != null
				&& lastItemIndex == this.getAdapter().getCount() - 1 && loadMoreListener != null) {
			loadMoreListener.loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
			
			NSLog.d("firstVisibleItem----"+firstVisibleItem);
			NSLog.d("visibleItemCount----"+visibleItemCount);
			NSLog.d("totalItemCount----"+totalItemCount);
			// For example, firstVisibleItem 15 with 5 visible rows gives 19, the last index of a
			// 20-item adapter.
			lastItemIndex = firstVisibleItem + visibleItemCount-1;
			NSLog.d("lastItemIndex----"+lastItemIndex);
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public interface LoadMoreListener {
		public void loadMore();
	}
}
