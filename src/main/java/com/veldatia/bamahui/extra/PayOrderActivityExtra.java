package com.veldatia.bamahui.extra;

import java.io.Serializable;

/**
 * The order to pay and the amount to pay for it, carried to PayOrderActivity as one object.
 */
public class PayOrderActivityExtra implements Serializable {

	private String orderID;

	// 支付金额
	private double amount;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
