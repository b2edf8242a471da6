package com.veldatia.bamahui.response;

/**
 * Reply of api/order/AddOrder (check out the selected cart items): the ID of the new order.
 */
public class AddOrderResult {

	private int statusCode;

	private String orderID;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
