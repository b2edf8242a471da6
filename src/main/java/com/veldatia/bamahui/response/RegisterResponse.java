package com.veldatia.bamahui.response;

/**
 * Register response: the status code and the ID of the user just created.
 */
public class RegisterResponse {

	private int statusCode;

	private String userID;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
