package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommend banner of the home page (api/hot/GetMainrecommend) and of the mall
 * (api/hot/GetProductRecommend).
 */
public class MainNewsResult {

	private int statusCode;

	private List<MainNews> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<MainNews> getList() {
		return List == null ? new ArrayList<MainNews>() : List;
	}

	public void setList(List<MainNews> list) {
		List = list;
	}

	public static class MainNews {

		// the linked article, question, answer or product
		private int itemID;

		// 0 web page, 1 article, 2 question, 3 answer, 4 product
		private int linkType;

		// page address for link type 0
		private String linkURL;

		// title of the web page screen
		private String linkTitle;

		// banner picture
		private String previewURL;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public int getLinkType() {
			return linkType;
		}

		public void setLinkType(int linkType) {
			this.linkType = linkType;
		}

		public String getLinkURL() {
			return linkURL;
		}

		public void setLinkURL(String linkURL) {
			this.linkURL = linkURL;
		}

		public String getLinkTitle() {
			return linkTitle;
		}

		public void setLinkTitle(String linkTitle) {
			this.linkTitle = linkTitle;
		}

		public String getPreviewURL() {
			return previewURL;
		}

		public void setPreviewURL(String previewURL) {
			this.previewURL = previewURL;
		}
	}
}
