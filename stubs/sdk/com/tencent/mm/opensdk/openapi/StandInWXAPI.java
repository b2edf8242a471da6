/*
 * Part of the WeChat open SDK stand-in (see WXAPIFactory): the IWXAPI that plays WeChat. Every
 * payment is answered "user cancelled".
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

class StandInWXAPI implements IWXAPI {

	private final Context context;

	StandInWXAPI(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	/**
	 * Plays the payment request (the only request the app sends).
	 */
	@Override
	public boolean sendReq(BaseReq req) {
		PayResp resp = new PayResp();
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
		intent.putExtras(bundle);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}

	/**
	 * Hands a payment result carried by the intent to handler.onResp; false for any other intent.
	 */
	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Bundle extras = intent.getExtras();
		if (extras == null || extras.getInt("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
			return false;
		}
		handler.onResp(new PayResp(extras));
		return true;
	}
}
