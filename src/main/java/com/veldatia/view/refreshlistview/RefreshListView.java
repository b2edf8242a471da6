package com.veldatia.view.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatia.uicustomview.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull-to-refresh (a header row above the data) and load-more (a footer row below
 * it). The pull header is the first header view, so list positions run one ahead of adapter
 * indexes. When the footer comes into view the more-listener is asked for the next page; a page
 * that brings no new rows ends paging until a refresh completes or the footer is clicked.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	/** The header moves a third of the finger's travel. */
	private static final int RATIO = 3;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private int headHeight;
	private int state = DONE;
	/** True once the start Y of the current gesture is known. */
	private boolean isRecored;
	private int startY;

	protected View footView;
	private View footLoadingView;
	private TextView footMoreView;
	private int footMoreText;
	private boolean moreRefreshing;
	/** Data row count when the next page was last asked for; -1 when paging may ask again. */
	private int askedCount = -1;

	private OnRefreshListener refreshListener;
	private OnRefreshMoreListener moreListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		headView = inflater.inflate(R.layout.common_rlv_head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.ua_rlv_head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.ua_rlv_head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.ua_rlv_head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.ua_rlv_head_lastUpdatedTextView);
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		addHeaderView(headView, null, false);

		footView = inflater.inflate(R.layout.def_list_footer, this, false);
		footLoadingView = footView.findViewById(R.id.ll_list_footer_view_loading);
		footMoreView = (TextView) footView.findViewById(R.id.btn_list_footer_more);
		footMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click asks for the next page even after paging has stopped.
				askMore();
			}
		});
		addFooterView(footView, null, false);
		changeFooterView();

		changeHeaderViewByState();
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** Turns pull-to-refresh off: the header stays hidden and pulls are ignored. */
	public void removeOnRefreshListener() {
		this.refreshListener = null;
		state = DONE;
		changeHeaderViewByState();
	}

	public void setOnRefreshMoreListener(OnRefreshMoreListener moreListener) {
		this.moreListener = moreListener;
	}

	/**
	 * The y at which the current touch began, for rows that take the down event themselves (the
	 * list then never sees it).
	 */
	public void setStartY1(int startY) {
		this.startY = startY;
		isRecored = true;
	}

	/** Closes the pull header and stamps the update time. */
	public void onRefreshComplete() {
		state = DONE;
		// New content after a refresh: paging may ask again.
		askedCount = -1;
		lastUpdatedTextView.setText(getResources().getString(R.string.ua_rlv_list_head_least_update_str)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));
		changeHeaderViewByState();
	}

	/** Ends a load-more: the footer leaves its loading state. */
	public void onMoreRefshComplete() {
		moreRefreshing = false;
		changeFooterView();
	}

	private int getDataCount() {
		return getAdapter() == null ? 0
				: getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	private void askMore() {
		if (moreListener == null || moreRefreshing || state == REFRESHING) {
			return;
		}
		moreRefreshing = true;
		askedCount = getDataCount();
		changeFooterView();
		moreListener.onMoreRefresh();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The footer (the last row) is in view and there are rows: ask for the next page, unless
		// the last page asked for brought no new rows.
		int dataCount = getDataCount();
		if (moreListener != null && !moreRefreshing && dataCount > 0 && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount && dataCount != askedCount) {
			// Posted: onScroll also runs inside layout passes.
			post(new Runnable() {
				@Override
				public void run() {
					if (!moreRefreshing && getDataCount() != askedCount) {
						askMore();
					}
				}
			});
		}
		if (!moreRefreshing) {
			changeFooterView();
		}
	}

	private void changeFooterView() {
		if (moreRefreshing) {
			footLoadingView.setVisibility(View.VISIBLE);
			footMoreView.setVisibility(View.GONE);
		} else {
			footLoadingView.setVisibility(View.GONE);
			footMoreView.setVisibility(View.VISIBLE);
			int text = askedCount >= 0 && askedCount == getDataCount() ? R.string.list_footer_nodata
					: R.string.list_footer_more;
			// Set only on change: onScroll runs in every layout pass.
			if (text != footMoreText) {
				footMoreText = text;
				footMoreView.setText(text);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshListener != null) {
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isAtTop()) {
					isRecored = true;
					startY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isRecored && isAtTop()) {
					isRecored = true;
					startY = y;
				}
				if (state != REFRESHING && isRecored) {
					int pull = (y - startY) / RATIO;
					int oldState = state;
					if (state == RELEASE_TO_REFRESH) {
						if (pull <= 0) {
							state = DONE;
						} else if (pull < headHeight) {
							state = PULL_TO_REFRESH;
						}
					} else if (state == PULL_TO_REFRESH) {
						if (pull <= 0) {
							state = DONE;
						} else if (pull >= headHeight) {
							state = RELEASE_TO_REFRESH;
						}
					} else if (pull > 0 && isAtTop()) {
						state = PULL_TO_REFRESH;
						// The pull takes over the gesture: the list neither scrolls nor clicks.
						MotionEvent cancel = MotionEvent.obtain(event);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
					}
					if (state != oldState) {
						changeHeaderViewByState();
					}
					if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
						headView.setPadding(0, pull - headHeight, 0, 0);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isRecored = false;
				if (state == PULL_TO_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
					return true;
				} else if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					changeHeaderViewByState();
					refreshListener.onRefresh();
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(180);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(R.string.ua_rlv_list_head_up_update_str);
			break;
		case PULL_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(R.string.ua_rlv_list_head_down_update_str);
			break;
		case REFRESHING:
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText(R.string.ua_rlv_list_head_waitting_update_str);
			break;
		default:
			headView.setPadding(0, -headHeight, 0, 0);
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(R.string.ua_rlv_list_head_down_update_str);
			break;
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnRefreshMoreListener {
		void onMoreRefresh();
	}
}
