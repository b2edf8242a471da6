package com.veldatia.bamahui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldatia.bamahui.pay.PayConfigActivity;
import com.veldatia.bamahui.pay.UIPayFailActivity;
import com.veldatia.bamahui.pay.UIPaySuccessActivity;
import com.veldatia.tools.builder.NSIntentBuilder;

/**
 * Started by WeChat with the result of a payment (the class name is fixed by WeChat:
 * <package>.wxapi.WXPayEntryActivity). Opens the success or fail screen of the order being paid
 * and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * The order being paid, set by PayOrderActivity before it calls WeChat, since WeChat's answer
	 * does not carry it.
	 */
	public static String orderID;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, PayConfigActivity.WEIXIN_APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * errCode 0 is paid; cancelled (-2) and every error show the fail screen.
	 */
	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Class<?> resultActivity = resp.errCode == BaseResp.ErrCode.ERR_OK ? UIPaySuccessActivity.class : UIPayFailActivity.class;
			Intent intent = new NSIntentBuilder(this).setIntentActivity(resultActivity).putString("orderID", orderID).build();
			startActivity(intent);
		}
		finish();
	}
}
