package com.veldatia.bamahui.response;

/**
 * Reply of api/product/GetProductContent: the product's description as HTML, handed to the
 * detail template page through AndroidJS.getContent().
 */
public class ProductContentResult {

	private int statusCode;

	private String content;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
