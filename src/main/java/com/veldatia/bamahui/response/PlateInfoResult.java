package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Plate (module) list of api/hot/GetModuleList. PlateManager stores the raw JSON and parses it
 * again on every read.
 */
public class PlateInfoResult {

	private int statusCode;

	private List<Plate> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * May return null when the body has no List; PlateManager checks for that.
	 */
	public List<Plate> getList() {
		return List;
	}

	public void setList(List<Plate> list) {
		List = list;
	}

	public static class Plate {

		private int itemID;

		private String name;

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
