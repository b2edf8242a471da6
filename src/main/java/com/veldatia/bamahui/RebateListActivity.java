/*
 * Shows the mall rebate screen for the logged-in user. The record list is delegated to
 * RebateListFragment. The activity itself fetches the rebate amount and passes the parsed result
 * to paddingData.
 */
package com.veldatia.bamahui;

import android.os.Bundle;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.RebateAmountResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value=R.layout.activity_rebeat_list,description="商城返利")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class RebateListActivity extends UIAnnotationActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		
		RebateListFragment fragment = new RebateListFragment();
		initFragment(fragment);

		// Sends the request that is keyed by the current user's ID; the fragment loads its list on
		// its own.
		getRebateAmount();
	}
	
	/**
	 * 
	 * 获取商城返利金额请求
	 * 
	 */
	public void getRebateAmount() {

		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());

		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_REBATE_AMOUNT, params,
				new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						// The progress dialog is dismissed on both success and failure, and before
						// verification, so it also closes for responses that are then rejected.
						dismissUIProgressDialog();
						if (VerifyManager.verifyResponseCode(result)) {
							RebateAmountResult rebateAmountResult = NSGsonUtility.resultToBean(result,
									RebateAmountResult.class);
							paddingData(rebateAmountResult);
						}
					}

					@Override
					public void responseFail() {
						dismissUIProgressDialog();
					}
				});

		executeVolleyRequest(request,false);

	}
}
