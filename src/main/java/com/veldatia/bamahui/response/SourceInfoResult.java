package com.veldatia.bamahui.response;

/**
 * Answer of api/common/GetSourceInfo: the page address used when an item is shared.
 */
public class SourceInfoResult {

	private int statusCode;

	private String sourceURL;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getSourceURL() {
		return sourceURL;
	}

	public void setSourceURL(String sourceURL) {
		this.sourceURL = sourceURL;
	}
}
