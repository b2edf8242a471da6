package com.veldatia.view.swipemenulistview;

/**
 * Fills the menu of a row of a SwipeMenuListView with its buttons.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
