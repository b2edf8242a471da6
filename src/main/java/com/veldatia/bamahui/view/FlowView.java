/*
 * Lays adapter-made child views out in wrapped rows, left to right, optionally capped at a row
 * limit. setAdapter and refreshViews build one child per adapter item, each with a click listener
 * that reports its position. onMeasure pads and measures every child and derives the total height,
 * and onLayout repeats the same wrapping to place them.
 */
package com.veldatia.bamahui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class FlowView extends ViewGroup {

	private static final int PADDING_VERTICAL = 5;
	private static final int PADDING_HOR = 5;
	private static final int TEXT_MARGIN = 10;
	private static final int SIDE_MARGIN = 5;
	private BaseAdapter adapter;
	private OnFlowItemClickListener onFlowItemClickListener;
	private int limitRow; 

	public FlowView(Context context) {
		super(context);
	}

	public FlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Places children left to right, wrapping to a new row when the width is exceeded
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		final int autualWidth = r - l;
		int x = SIDE_MARGIN;
		int rows = 1;

		for (int i = 0; i < childCount; i++) {
			final View view = getChildAt(i);
			final int width = view.getMeasuredWidth();
			final int height = view.getMeasuredHeight();

			// Example with a width of 200: a first child 40 wide moves x from 5 to 55 and is
			// placed at 5..45. A second child 30 wide moves x to 95 and sits at 65..95. When x
			// passes the width, the child starts a new row at left 5.
			x += width + TEXT_MARGIN;
			if (x > autualWidth) {
				x = width + SIDE_MARGIN;
				rows += 1;
				// With limitRow above zero, children past the last allowed row are not laid out.
				if (getLimitRow() > 0 && rows > getLimitRow()) {
					return;
				}
			}

			// A row's bottom is rows times this child's height plus 10, so row 1 ends at height +
			// 10.
			final int y = rows * (height + TEXT_MARGIN);

			if (i == 0) {
				view.layout(x - width - TEXT_MARGIN, y - height, x - TEXT_MARGIN,
						y);
			} else {
				view.layout(x - width, y - height, x, y);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int x = 0;
		int y = 0;
		int rows = 1;
		final int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Example: a spec width of 200 gives 190. Three children 80 wide and 30 tall move x to 90,
		// then 180, then 270, which wraps to row 2 for a measured height of 2 × 40 = 80. With no
		// children the height is 0.
		final int actualWidth = specWidth - TEXT_MARGIN;
		final int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			final View child = getChildAt(index);
			child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR,
					PADDING_VERTICAL);
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			final int width = child.getMeasuredWidth();
			final int height = child.getMeasuredHeight();

			x += width + TEXT_MARGIN;

			if (x > actualWidth) {
				x = width;
				rows += 1;
				if (getLimitRow() > 0 && rows > getLimitRow()) {
					break;
				}
			}

			y = rows * (height + TEXT_MARGIN);
		}

		setMeasuredDimension(actualWidth, y);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Appends the new adapter's views to any existing children; refreshViews removes them all
	 * before re-adding.
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		paddingViews(adapter);
	}

	public void paddingViews(BaseAdapter adapter) {
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// No view is offered for reuse, so each position gets a view the adapter builds
				// anew.
				View view = adapter.getView(i, null, FlowView.this);
				view.setOnClickListener(new FlowItemClickListener(i));
				addView(view);
			}
		}
	}
	
	public void refreshViews(){
		int size = getChildCount();
		for(int i =0 ; i < size ; i++){
			removeViewAt(0);
		}
		paddingViews(adapter);
	}

	private class FlowItemClickListener implements OnClickListener {

		private int position;

		public FlowItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (onFlowItemClickListener != null) {
				onFlowItemClickListener.onItemClick(position);
			}
		}

	}

	public interface OnFlowItemClickListener {
		abstract void onItemClick(int position);
	}
	
	public void setOnFlowItemClickListener(OnFlowItemClickListener mOnFlowItemClickListener){
		this.onFlowItemClickListener = mOnFlowItemClickListener;
	}

	public int getLimitRow() {
		return limitRow;
	}

	public void setLimitRow(int limitRow) {
		this.limitRow = limitRow;
	}

}
