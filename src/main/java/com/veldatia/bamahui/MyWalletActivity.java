/*
 * Shows the wallet summary: the rebate amount and the coupon count, each fetched from the server
 * in its own GET request for the current user. onCreate sends both requests at once, so their
 * replies may arrive in either order. The rebate reply writes straight into tv_rebate_amount, and
 * the coupon reply goes to paddingData. Two public methods open the coupon list and the rebate
 * list.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.CouponsNumberResult;
import com.veldatia.bamahui.response.RebateAmountResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_my_wallet, description = "我的钱包")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class MyWalletActivity extends UIAnnotationActivity
{

	@FindViewById(R.id.tv_rebate_amount)
	private TextView tv_rebate_amount;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView();

		// Both replies call dismissUIProgressDialog, so the dialog closes on the first reply to
		// arrive, even while the other request is still pending.
		getRebateAmount();
		getCouponsNumber();
	}

	public void toMyCouponListActivity(View view)
	{
		// Opens the same coupon screen, MyCouponListActivity, which repeats the coupon-count
		// request on its own.
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MyCouponListActivity.class).build();
		startActivity(intent);
	}

	public void toRebeatListActivity(View view)
	{
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(RebateListActivity.class).build();
		startActivity(intent);
	}


	/**
	 * Same request and handling as in MyCouponListActivity: the user ID goes to the coupons-number
	 * address, and a valid reply is parsed into CouponsNumberResult.
	 */
	@SuppressWarnings("unchecked")
	public void getCouponsNumber()
	{
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());

		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_COUPONS_NUMBER, params,
				new NSVolleyResponseContent()
				{
					@Override
					public void responseSuccess(String result)
					{
						dismissUIProgressDialog();

						if (VerifyManager.verifyResponseCode(result))
						{
							CouponsNumberResult rebateAmountResult = NSGsonUtility.resultToBean(result,
									CouponsNumberResult.class);

							// Runs only when verifyResponseCode accepts the reply; otherwise the
							// view is left as it was.
							paddingData(rebateAmountResult);
						}
					}
					@Override
					public void responseFail()
					{
						dismissUIProgressDialog();
					}
				});
		executeVolleyRequest(request, true);
	}

	/**
	 * Loads the rebate amount and shows it as text in tv_rebate_amount.
	 */
	public void getRebateAmount()
	{
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());

		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_REBATE_AMOUNT, params,
				new NSVolleyResponseContent()
				{
					@Override
					public void responseSuccess(String result)
					{
						dismissUIProgressDialog();

						if (VerifyManager.verifyResponseCode(result))
						{
							RebateAmountResult rebateAmountResult = NSGsonUtility.resultToBean(result,
									RebateAmountResult.class);
							// append turns the count into text, whatever its type: a count of 12
							// is shown as "12". If getCount returns an int, passing it straight to
							// setText would pick the overload that takes a resource id.
							tv_rebate_amount.setText(new StringBuilder().append(rebateAmountResult.getCount()).toString());
						}
					}

					@Override
					public void responseFail()
					{
						dismissUIProgressDialog();
					}
				});
		executeVolleyRequest(request, true);
	}

}
