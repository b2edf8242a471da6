/*
 * Inflates its layout once and returns the same view on later calls to onCreateViewSafe. During
 * control setup it sets the title bar to show only the title text.
 */
package com.veldatia.bamahui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.view.UISpecialTitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.fragment.UIBaseAnnotationFragment;

public class DiscoverFragment extends UIBaseAnnotationFragment {

	@FindViewById(R.id.stb_content)
	private UISpecialTitleBar stb_content;
	
	/**
	 * Cached root; the null check in onCreateViewSafe keeps it from being inflated again when the
	 * view is rebuilt.
	 */
	private View contentView;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null){
			contentView = inflater.inflate(R.layout.fragment_discover, null);
		}
		removeAllViewsInLayout(contentView);
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		
		// Runs after the base setup call, so the bar is configured as the last step.
		stb_content.init("发现", UISpecialTitleBar.Style.TITLE_ONLY);
	}
	
}
