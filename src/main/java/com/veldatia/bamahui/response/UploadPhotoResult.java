package com.veldatia.bamahui.response;

/**
 * Answer of api/common/UploadImage and api/common/UploadAvatar: the web address of the stored
 * picture.
 */
public class UploadPhotoResult {

	private int statusCode;

	private String imageUrl;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
