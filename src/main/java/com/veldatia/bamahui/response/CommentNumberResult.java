package com.veldatia.bamahui.response;

/**
 * Number of comments of an article or an answer.
 */
public class CommentNumberResult {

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

	/**
	 * The count as text for the title, e.g. 12 gives "12".
	 */
	public String getCountString() {
		return String.valueOf(count);
	}
}
