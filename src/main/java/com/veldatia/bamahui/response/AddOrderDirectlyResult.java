package com.veldatia.bamahui.response;

/**
 * Reply of api/order/AddOrderDirectly ("buy now"): the ID of the new order, which the order
 * submission screen then loads.
 */
public class AddOrderDirectlyResult {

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
