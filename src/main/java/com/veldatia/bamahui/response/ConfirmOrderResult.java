package com.veldatia.bamahui.response;

/**
 * Reply of api/order/ConfirmOrder: needNum is the amount still to pay after coupon and rebate; 0
 * or less means the order is paid already.
 */
public class ConfirmOrderResult {

	private int statusCode;

	private double needNum;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public double getNeedNum() {
		return needNum;
	}

	public void setNeedNum(double needNum) {
		this.needNum = needNum;
	}
}
