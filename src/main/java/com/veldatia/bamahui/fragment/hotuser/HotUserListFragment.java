/*
 * Shows a paged list of users from the user-list address, filtered by a type string taken from the
 * arguments, with rows built by UIHotUserAdapter. onAttach reads the type, and all three parameter
 * builders send it with a fixed page size of ten. First load and refresh always ask for page "1"
 * with setBeginTime(), while load-more sends the inherited pageIndex and getBeginTime(). A touch
 * listener on ll_touch passes the touch's Y position on to rlv_content, and row taps do nothing.
 */
package com.veldatia.bamahui.fragment.hotuser;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.hotuser.UIHotUserAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.HotUserListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.view.UILinearLayout;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.UseNetWork;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@UseNetWork(true)
@ListViewConfig(showDivider = false)
public class HotUserListFragment extends SimplePageRefreshListFragment<HotUserListResult.HotUserCell> {
	
	
	public static HotUserListFragment getInstance(Bundle bundle) {
		HotUserListFragment f = new HotUserListFragment();
		f.setArguments(bundle);
		return f;
	}
	
	/**
	 * Filter sent with every request; it falls back to "2" when the arguments carry none.
	 */
	private String type;
	
	/**
	 * Injected through the FindViewById annotation from R.id.ll_touch; initCtrolAndSkin
	 * dereferences it right after super, so it must be bound by then.
	 */
	@FindViewById(R.id.ll_touch)
	public UILinearLayout ll_touch;
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	
	@Override
	protected void initCtrolAndSkin(View view) {
		super.initCtrolAndSkin(view);
		// Forwards each Y value reported by ll_touch to the list view, cast to int, which
		// truncates: 37.8 becomes 37.
		ll_touch.setUIClickListener(new UILinearLayout.UIClickListener() {

			@Override
			public void setStartY(float destY) {
				rlv_content.setStartY1((int)destY);
			}
		});
	}


	@Override
	public BaseAdapter initAdapter() {
		return new UIHotUserAdapter(mActivity, list_all);
	}
	
	
	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_USER_LIST;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getString with a default returns "2" when the key is missing, so type is never null from
		// a missing entry.
		type = getArguments().getString("type", "2");
	}
	
	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("type", type);
		// First load starts at page "1" whatever pageIndex holds.
		params.put("pageIndex", "1");
		params.put("pageSize", "10");
		params.put("beginTime", setBeginTime());
		return params;
	}
	
	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("type", type);
		// Refresh also resets to page "1", so refreshing always requests the first page again.
		params.put("pageIndex", "1");
		params.put("pageSize", "10");
		params.put("beginTime", setBeginTime());
		return params;
	}
	
	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("type", type);
		// Only load-more uses the inherited pageIndex, paired with getBeginTime() instead of
		// setBeginTime().
		params.put("pageIndex", "" + pageIndex);
		params.put("pageSize", "10");
		params.put("beginTime", getBeginTime());
		return params;
	}
	
	
	@Override
	public List<HotUserListResult.HotUserCell> parseResult(String result) {
		// Parses the response string into a HotUserListResult and returns its list of user cells.
		HotUserListResult hotUserListResult = NSGsonUtility.resultToBean(result, HotUserListResult.class);
		return hotUserListResult.getList();
	}

	
}
