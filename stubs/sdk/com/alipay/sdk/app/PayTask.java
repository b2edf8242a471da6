/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay mobile payment SDK (not served by any
 * registry). Payment is a service that is not rebuilt: pay() never shows a cashier and always
 * answers "user cancelled" (resultStatus 6001), in the result string format of the real SDK. No
 * key or setting changes that. The only way to get a paid answer (resultStatus 9000) is the
 * package-visible answerPaid below, which main code never sets: a test placed in this package may.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/**
	 * Test seam: when true, pay() answers paid. Never set by main code.
	 */
	static boolean answerPaid;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Like the real SDK, to be called off the main thread. Returns
	 * "resultStatus={...};memo={...};result={...}".
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (answerPaid) {
			return "resultStatus={9000};memo={处理成功};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
