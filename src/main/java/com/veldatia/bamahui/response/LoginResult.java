package com.veldatia.bamahui.response;

/**
 * Login response (mobile login and third-party login): the status code and the ID of the user
 * that is now logged in.
 */
public class LoginResult {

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
