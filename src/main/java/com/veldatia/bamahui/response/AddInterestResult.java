package com.veldatia.bamahui.response;

/**
 * Reply to adding an interest: the ID the server gave the new interest.
 */
public class AddInterestResult {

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
