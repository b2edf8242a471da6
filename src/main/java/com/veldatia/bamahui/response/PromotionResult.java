package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Product promotions of api/hot/GetProductPromotion, scrolled one line at a time on the home page.
 */
public class PromotionResult {

	private int statusCode;

	private List<Promotion> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<Promotion> getList() {
		return List == null ? new ArrayList<Promotion>() : List;
	}

	public void setList(List<Promotion> list) {
		List = list;
	}

	public static class Promotion {

		// sale ID of the promoted product
		private int itemID;

		// the line shown
		private String title;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
