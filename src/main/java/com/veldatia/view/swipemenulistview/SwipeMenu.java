package com.veldatia.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a horizontal swipe reveals at the right end of a row, in order (index 0 first).
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
