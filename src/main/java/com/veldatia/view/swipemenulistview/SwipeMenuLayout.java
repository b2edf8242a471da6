package com.veldatia.view.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of a SwipeMenuListView: the adapter's view, with the menu buttons laid out just past its
 * right edge. Sliding the row left by offset pixels (at most the menu's width) reveals the menu.
 */
class SwipeMenuLayout extends ViewGroup {

	private final SwipeMenuListView listView;
	private View contentView;
	private final LinearLayout menuView;
	private SwipeMenu menu;
	private SwipeMenuCreator creator;
	private int menuWidth;
	private int offset;
	/** Adapter position of the row shown. */
	int position;

	SwipeMenuLayout(Context context, SwipeMenuListView listView) {
		super(context);
		this.listView = listView;
		menuView = new LinearLayout(context);
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		addView(menuView);
	}

	View getContentView() {
		return contentView;
	}

	void setContentView(View view) {
		if (view == contentView) {
			return;
		}
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		addView(view, 0);
	}

	SwipeMenuCreator getCreator() {
		return creator;
	}

	/** Builds the buttons of the menu; creator is the one that filled it. */
	void setMenu(SwipeMenu swipeMenu, SwipeMenuCreator creator) {
		this.menu = swipeMenu;
		this.creator = creator;
		menuView.removeAllViews();
		menuWidth = 0;
		List<SwipeMenuItem> items = swipeMenu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			SwipeMenuItem item = items.get(i);
			TextView button = new TextView(getContext());
			button.setGravity(Gravity.CENTER);
			button.setText(item.getTitle());
			if (item.getTitleSize() > 0) {
				button.setTextSize(item.getTitleSize());
			}
			button.setTextColor(item.getTitleColor());
			button.setBackground(item.getBackground());
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listView.onMenuItemClick(SwipeMenuLayout.this, index);
				}
			});
			menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
					LinearLayout.LayoutParams.MATCH_PARENT));
			menuWidth += item.getWidth();
		}
		setOffset(0);
	}

	SwipeMenu getMenu() {
		return menu;
	}

	int getMenuWidth() {
		return menuWidth;
	}

	int getOffset() {
		return offset;
	}

	/** Slides the row left by the given pixels, kept between closed (0) and open (menu width). */
	void setOffset(int offset) {
		this.offset = Math.max(0, Math.min(menuWidth, offset));
		layoutChildren();
		invalidate();
	}

	void open() {
		setOffset(menuWidth);
	}

	void close() {
		setOffset(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
				lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
		int height = contentView.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildren();
	}

	private void layoutChildren() {
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		contentView.layout(-offset, 0, w - offset, h);
		menuView.layout(w - offset, 0, w - offset + menuWidth, h);
	}
}
