/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay mobile payment SDK (not served by any
 * registry). Payment is a service that is not rebuilt: pay() never shows a cashier and always
 * answers "user cancelled" (resultStatus 6001), in the result string format of the real SDK. No
 * key or setting changes that: the answer is the package-visible hook below, which main code never
 * changes (a test placed in this package may put its own answer there).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.function.Function;

public class PayTask {

	static final Function<String, String> UNPAID = orderInfo -> "resultStatus={6001};memo={用户中途取消};result={}";

	/** What pay() answers for an order string: unpaid, unless a test puts another answer here. */
	static Function<String, String> answer = UNPAID;

	public PayTask(Activity activity) {
	}

	/**
	 * Like the real SDK, to be called off the main thread. Returns
	 * "resultStatus={...};memo={...};result={...}".
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return answer.apply(orderInfo);
	}
}
