/*
 * Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory of the WeChat open SDK (not served by
 * any registry). Payment is a service that is not rebuilt: the handle it makes plays an installed
 * WeChat that answers every payment request "user cancelled" (errCode ERR_USER_CANCEL), delivered
 * as WeChat does, by starting the app's <package>.wxapi.WXPayEntryActivity with the PayResp in
 * the extras, which handleIntent then hands to the activity's onResp. No key or setting changes
 * that.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInWXAPI(context);
	}
}
