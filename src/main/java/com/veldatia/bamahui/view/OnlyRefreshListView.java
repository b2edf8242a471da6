package com.veldatia.bamahui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.veldatia.view.refreshlistview.RefreshListView;

/**
 * RefreshListView with pull-to-refresh only: it has no load-more footer and never asks for more.
 * Its listener is RefreshListView's OnRefreshListener.
 */
public class OnlyRefreshListView extends RefreshListView {

	public OnlyRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		removeFooterView(footView);
	}
}
