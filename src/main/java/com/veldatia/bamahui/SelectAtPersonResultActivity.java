/*
 * Works like SearchResultActivity, but with a customised result fragment. Every load, refresh and
 * load-more request adds the current user ID and the key's existID to the parent's parameters.
 * Tapping a user in the results broadcasts that user and closes the screen.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldatia.bamahui.fragment.search.SearchResultFragment;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.SearchResult;
import com.veldatia.tools.annotation.SetContentView;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(R.layout.activity_search_result)

public class SelectAtPersonResultActivity extends SearchResultActivity {
	@Override
	public SearchResultFragment getSearchResultFragment() {
		SearchResultFragment fragment = new SearchResultFragment() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 选中搜索结果中的用户
					if (adapter.getItem(position - 1) instanceof SearchResult.SearchUserList) {
						SearchResult.SearchUserList data = (SearchResult.SearchUserList) adapter.getItem(position - 1);
						
						// Receivers registered for this action get the chosen user under the extra
						// "SearchUserList".
						Intent aIntent = new Intent("com.veldatia.damon.service.addatuser");
						aIntent.putExtra("SearchUserList", data);
						SelectAtPersonResultActivity.this.mContext.sendBroadcast(aIntent);
						
						SelectAtPersonResultActivity.this.finish();
					}
			}

			@Override
			public ConcurrentHashMap<String, String> getLoadDataParams() {
				// Adds to the map built by the parent, so these two keys replace any values the
				// parent already set.
				ConcurrentHashMap<String, String> params = super.getLoadDataParams();
				params.put("userID", UserManager.getInstance().getUserID());
				params.put("existID", SelectAtPersonResultActivity.this.searchKey.getExistID());
				return params;
			}

			@Override
			public ConcurrentHashMap<String, String> getRefreshDataParams() {
				ConcurrentHashMap<String, String> params = super.getRefreshDataParams();
				params.put("userID", UserManager.getInstance().getUserID());
				params.put("existID", SelectAtPersonResultActivity.this.searchKey.getExistID());
				return params;
			}

			@Override
			public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
				ConcurrentHashMap<String, String> params = super.getLoadMoreDataParams();
				params.put("userID", UserManager.getInstance().getUserID());
				params.put("existID", SelectAtPersonResultActivity.this.searchKey.getExistID());
				return params;
			}
		};
		return fragment;
	}
}
