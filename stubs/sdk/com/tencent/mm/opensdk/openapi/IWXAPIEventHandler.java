/*
 * Stand-in for com.tencent.mm.opensdk.openapi.IWXAPIEventHandler of the WeChat open SDK (not
 * served by any registry): what the app's wxapi callback activities implement.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
