package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Interest list response.
 */
public class InterestResult {

	private int statusCode;

	private List<Interest> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public List<Interest> getList() {
		// Never returns null; the empty list is new on each call and not stored.
		return List == null ? new ArrayList<Interest>() : List;
	}

	public void setList(List<Interest> list) {
		List = list;
	}

	/**
	 * Static, so the screens can create one for an interest they just added.
	 */
	public static class Interest {

		private int itemID;

		private String name;

		/**
		 * Selection state on the screen; the server does not send it, so it starts unchecked.
		 */
		private boolean check;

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

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}
	}
}
