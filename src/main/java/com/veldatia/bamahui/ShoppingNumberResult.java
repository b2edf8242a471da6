package com.veldatia.bamahui;

/**
 * Reply of api/order/GetShoppingNum: the number of goods in the user's cart, shown on the cart
 * badge of the product detail screen.
 */
public class ShoppingNumberResult {

	private int statusCode;

	private int count;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
