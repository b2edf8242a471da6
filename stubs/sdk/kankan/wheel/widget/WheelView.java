/*
 * Stand-in for the kankan wheel widget (outside code not served by any registry; a small working
 * replacement written from the app's callers). A vertical column of visibleItems rows taken from
 * the adapter, with the current item in the middle row (drawn fully opaque between two lines, the
 * others faded). Dragging up or down moves the current item one step per row height, a fling
 * moves it several steps, and tapping a row makes that row's item current. Every change of the
 * current item, whether from a gesture or from setCurrentItem, is reported to the changing
 * listeners as onChanged(wheel, oldValue, newValue).
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	/** Alpha of the rows other than the middle one. */
	private static final float FADED_ALPHA = 0.4f;
	/** Items moved per 1000 px/s of fling speed. */
	private static final float FLING_ITEMS_PER_1000PX = 2f;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private GestureDetector gestureDetector;
	/** Drag distance not yet turned into steps; positive means the finger moved up. */
	private float scrollRemainder;
	/** True once the current touch became a drag or fling, so the rows stop getting it. */
	private boolean scrolling;

	private final Paint linePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scrollRemainder = 0;
				scrolling = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrolling = true;
				scrollRemainder += distanceY;
				int rowHeight = getRowHeight();
				int steps = (int) (scrollRemainder / rowHeight);
				if (steps != 0) {
					scrollRemainder -= steps * rowHeight;
					moveBy(steps);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				scrolling = true;
				// A fling upwards (negative velocity) brings the following items.
				moveBy(Math.round(-velocityY / 1000f * FLING_ITEMS_PER_1000PX));
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// The current position is kept when the new items have it; otherwise it falls back into
		// range without a change report, as no item was chosen.
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		removeAllViews();
		updateRows();
	}

	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		updateRows();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes the item at index current and reports the change. An index outside the adapter's
	 * items, or the current one, changes nothing.
	 */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		updateRows();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** Moves the current item by steps, stopping at the first and the last item. */
	private void moveBy(int steps) {
		int count = getItemsCount();
		if (steps == 0 || count == 0) {
			return;
		}
		setCurrentItem(Math.max(0, Math.min(count - 1, currentItem + steps)));
	}

	private int getRowHeight() {
		if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
			return getChildAt(0).getHeight();
		}
		// Not laid out yet: share the wheel's height, or move one step per pixel.
		return Math.max(1, getHeight() / visibleItems);
	}

	/** The item index shown in a row, current item in the middle row. */
	private int indexOfRow(int row) {
		return currentItem - visibleItems / 2 + row;
	}

	/** Fills the rows from the adapter around the current item, reusing the row views. */
	private void updateRows() {
		if (viewAdapter == null) {
			removeAllViews();
			return;
		}
		while (getChildCount() > visibleItems) {
			removeViewAt(getChildCount() - 1);
		}
		int count = viewAdapter.getItemsCount();
		for (int row = 0; row < visibleItems; row++) {
			View old = row < getChildCount() ? getChildAt(row) : null;
			int index = indexOfRow(row);
			View view = (index >= 0 && index < count)
					? viewAdapter.getItem(index, old, this)
					: viewAdapter.getEmptyItem(old, this);
			if (view != old) {
				if (old != null) {
					removeViewAt(row);
				}
				addView(view, row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			view.setAlpha(index == currentItem ? 1f : FADED_ALPHA);
			final int tappedRow = row;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(indexOfRow(tappedRow));
				}
			});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taps go to the rows (their click selects them); once the touch turns into a drag or a
		// fling the wheel takes it over.
		gestureDetector.onTouchEvent(ev);
		return scrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int middle = visibleItems / 2;
		if (middle < getChildCount()) {
			View center = getChildAt(middle);
			canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), linePaint);
			canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), linePaint);
		}
	}
}
