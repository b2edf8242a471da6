/*
 * Reuses the search screen to pick a person to @-mention. The age section is hidden. A search
 * saves the keyword to history, opens SelectAtPersonResultActivity with the key and closes this
 * screen.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.tools.builder.NSIntentBuilder;

/**
 * 用于选择@的人
 */
public class SelectAtPersonActivity extends SearchActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ll_age_section.setVisibility(View.GONE);
	}
	
	@Override
	public void executeSearch(SearchKey searchKey) {
		historySearchDao.add(searchKey.getUnencryptedKeyword(), 1);
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SelectAtPersonResultActivity.class).putSerializableObject(searchKey).build();
		startActivity(intent);
		// Finishing here means that pressing back on the results screen skips this screen.
		finish();
	}
}
