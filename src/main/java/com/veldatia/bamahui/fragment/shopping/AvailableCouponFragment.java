/*
 * Lists the coupons usable on the current order and broadcasts the one the user taps, then closes
 * the screen. Requests carry the user ID, plus the seller and order total from the activity extra,
 * which must be set through setExtra before loading. Refresh is turned off by the list config, and
 * only getLoadDataParams supplies parameters.
 */
package com.veldatia.bamahui.fragment.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.adapter.shopping.UIAvailableCouponAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.extra.AvailableCouponActivityExtra;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.AvailableCouponResult;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(refreshable=false)
public class AvailableCouponFragment extends
		SimplePageRefreshListFragment<AvailableCouponResult.AvailableCoupon> {
	private AvailableCouponActivityExtra extra;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the tapped row (position - 1 maps it to the adapter index) and sends the coupon
		// under the key AvailableCoupon. The cast requires the item type to implement
		// Serializable.
		UIAvailableCouponAdapter uiAvailableCouponAdapter = (UIAvailableCouponAdapter) adapter;
		uiAvailableCouponAdapter.toggleState(position - 1);
		Intent intent = new Intent("com.veldatia.damon.service.usecoupon");
		Bundle bundle = new Bundle();
		bundle.putSerializable("AvailableCoupon", (Serializable) adapter.getItem(position - 1));
		intent.putExtras(bundle);
		mActivity.sendBroadcast(intent);
		mActivity.finish();
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
	}

	@Override
	public BaseAdapter initAdapter() {
		return new UIAvailableCouponAdapter(mActivity, list_all);
	}

	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_GET_COUPON_LIST_FOR_ORDER;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("sellerID", extra.getSellerID());
		params.put("totalAmount", extra.getTotalAmount());
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		// Null here, and likewise for load-more; with refreshable set to false, only the
		// first-load parameters are built.
		return null;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		return null;
	}

	@Override
	public List<AvailableCouponResult.AvailableCoupon> parseResult(String result) {
		AvailableCouponResult availableCouponResult = NSGsonUtility
				.resultToBean(result, AvailableCouponResult.class);
		return availableCouponResult.getList();
	}
	@Override
	public void addPageList(List<AvailableCouponResult.AvailableCoupon> listResult) {
		// Once the base class has added the page, the extra's coupon ID is handed to the adapter,
		// so the rows exist when it is applied.
		super.addPageList(listResult);
		UIAvailableCouponAdapter uiAvailableCouponAdapter = (UIAvailableCouponAdapter) adapter;
		uiAvailableCouponAdapter.initAdapter(extra.getCouponID());
	}

	public AvailableCouponActivityExtra getExtra() {
		return extra;
	}

	public void setExtra(AvailableCouponActivityExtra extra) {
		this.extra = extra;
	}

}
