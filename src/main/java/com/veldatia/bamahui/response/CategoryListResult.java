package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Product categories of api/product/GetCategoryList, shown as the mall's category grid.
 */
public class CategoryListResult {

	private int statusCode;

	private List<CategoryListItem> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<CategoryListItem> getList() {
		return List == null ? new ArrayList<CategoryListItem>() : List;
	}

	public void setList(List<CategoryListItem> list) {
		List = list;
	}

	public static class CategoryListItem {

		// category ID, passed on as categoryID
		private int itemID;

		private String name;

		// category icon
		private String imgURL;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImgURL() {
			return imgURL;
		}

		public void setImgURL(String imgURL) {
			this.imgURL = imgURL;
		}
	}
}
