/*
 * Shows the user's addresses in a SwipeMenuListView, filled through the paging base class. The
 * base class is fed by getAPIAddress, getLoadDataParams and parseResult. In choosing mode, tapping
 * a row broadcasts that row's id and closes the activity. Otherwise each row gets a swipe delete
 * button, which posts to the update-address URL and reloads the list on success. Data loads in
 * initCtrolAndSkin and again on every onResume. choosing and addressID must be set before
 * initCtrolAndSkin, because they go into the adapter and decide whether the swipe menu is
 * installed.
 */
package com.veldatia.bamahui.fragment.address;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.Volley;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.shopping.UIAddressListAdapter;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.AddressListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.EmptyView;
import com.veldatia.tools.convert.ConvertUtility;
import com.veldatia.view.swipemenulistview.SwipeMenu;
import com.veldatia.view.swipemenulistview.SwipeMenuCreator;
import com.veldatia.view.swipemenulistview.SwipeMenuItem;
import com.veldatia.view.swipemenulistview.SwipeMenuListView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AddressListFragment extends
		SimplePageRefreshListFragment<AddressListResult.AddressListItem> {

	protected SwipeMenuListView slv_content;

	private String addressID;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(
					R.layout.fragment_swipe_menu_listview, container, false);
		}
		return contentView;
	}

	/**
	 * Read once when the adapter and swipe menu are built, but read live in onItemClick, so a
	 * later change affects clicks only.
	 */
	public boolean choosing = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (choosing) {
			((UIAddressListAdapter) adapter).toggleState(position);
			// The id is the adapter's getItemId turned into a string.
			Intent intent = new Intent("com.veldatia.damon.service.selectaddress");
			intent.putExtra("addressID", adapter.getItemId(position) + "");
			mActivity.sendBroadcast(intent);
			// Finishing right after the broadcast closes the picking screen.
			mActivity.finish();
		}
	}

	@Override
	public BaseAdapter initAdapter() {
		return new UIAddressListAdapter(mActivity, list_all, choosing,
				getAddressID());
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		// super is not called, so the queue is created here if absent and the swipe list replaces
		// the base class's rlv_content, with no refresh or load-more listeners attached.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(mActivity);
		}
		slv_content = (SwipeMenuListView) v.findViewById(R.id.slv_content);
		ev_content = (EmptyView) v.findViewById(R.id.ev_content);
		slv_content.setEmptyView(ev_content);
		slv_content.setOnItemClickListener(this);
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
		adapter = initAdapter();
		slv_content.setAdapter(adapter);
		slv_content.setDivider(null);
		// With the divider drawable removed, the 15 px height acts as plain spacing between rows.
		slv_content.setDividerHeight(15);

		// The delete menu exists only when not choosing.
		if (!choosing) {
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							mActivity);
					// set item background
					deleteItem.setBackground(new ColorDrawable(Color.rgb(
							0xFF, 0x3B, 0x30)));
					// set item width
					deleteItem.setWidth(ConvertUtility.dip2px(
							mActivity, 90.0F));
					// The button label means "Delete".
					deleteItem.setTitle("删除");
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(deleteItem);
				}
			};
			// set creator
			slv_content.setMenuCreator(creator);
			slv_content
					.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
						@Override
						public void onMenuItemClick(int position,
								SwipeMenu menu, int index) {
							switch (index) {
							// Index 0 is the only menu item, the delete button.
							case 0:
								deleteAddress(adapter.getItemId(position) + "");
							}
						}
					});
		}

		loadData();
		showDivier(slv_content);
		configListView(slv_content);
	}

	public void deleteAddress(String itemID) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		params.put("operType", "3");
		NSVolleyPostRequest request = new NSVolleyPostRequest(
				HttpAddress.URL_UPDATE_USER_ADDRESS, params,
				new NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						// Only responses passing verifyResponseCode show the toast and reload;
						// responseFail does nothing.
						if (VerifyManager.verifyResponseCode(result)) {
							showToast("删除成功");
							loadData();
						}
					}

					@Override
					public void responseFail() {

					}
				});
		requestQueue.add(request);
	}

	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_GET_ADDRESS_LIST;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume refreshes the list after returning from other screens; on first
		// show this follows the load already started in initCtrolAndSkin.
		loadData();
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		return params;
	}

	/**
	 * Only getLoadDataParams supplies request parameters; refresh and load-more return null.
	 */
	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		return null;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		return null;
	}

	@Override
	public List<AddressListResult.AddressListItem> parseResult(String result) {
		AddressListResult addressListResult = NSGsonUtility.resultToBean(
				result, AddressListResult.class);
		return addressListResult.getList();
	}

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}
}
