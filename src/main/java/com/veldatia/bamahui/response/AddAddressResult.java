package com.veldatia.bamahui.response;

/**
 * Reply of api/personalCenter/UpdateUserAddress when a new address was created (operType 1): the
 * new address's ID, which is then selected.
 */
public class AddAddressResult {

	private int statusCode;

	private int itemID;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getItemID() {
		return itemID;
	}

	public void setItemID(int itemID) {
		this.itemID = itemID;
	}
}
