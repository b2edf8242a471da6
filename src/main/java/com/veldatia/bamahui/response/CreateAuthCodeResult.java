package com.veldatia.bamahui.response;

/**
 * Reply to a request for an SMS auth code. remainSeconds is how long the code just sent (or the
 * one still valid) lasts before another may be asked for; the count-down starts from it.
 */
public class CreateAuthCodeResult {

	private int statusCode;

	private int remainSeconds;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getRemainSeconds() {
		return remainSeconds;
	}

	public void setRemainSeconds(int remainSeconds) {
		this.remainSeconds = remainSeconds;
	}
}
