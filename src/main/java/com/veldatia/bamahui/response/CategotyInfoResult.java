package com.veldatia.bamahui.response;

/**
 * Reply of api/product/GetCategoryInfo: the category (sub venue) whose title heads its product
 * list.
 */
public class CategotyInfoResult {

	private int statusCode;

	private CategotyInfo objData;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public CategotyInfo getObjData() {
		return objData;
	}

	public void setObjData(CategotyInfo objData) {
		this.objData = objData;
	}

	public static class CategotyInfo {

		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
