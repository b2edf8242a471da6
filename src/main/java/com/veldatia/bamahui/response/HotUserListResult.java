package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Experts or hot parents of api/user/UserList, by the requested type, one page at a time.
 */
public class HotUserListResult {

	private int statusCode;

	private List<HotUserCell> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<HotUserCell> getList() {
		return List == null ? new ArrayList<HotUserCell>() : List;
	}

	public void setList(List<HotUserCell> list) {
		List = list;
	}

	public static class HotUserCell {

		private int userID;

		private String userName;

		private String imgURL;

		private String description;

		// comma separated interest names, shown as tags
		private String interestLabelName;

		public int getUserID() {
			return userID;
		}

		public void setUserID(int userID) {
			this.userID = userID;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getImgURL() {
			return imgURL;
		}

		public void setImgURL(String imgURL) {
			this.imgURL = imgURL;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getInterestLabelName() {
			return interestLabelName;
		}

		public void setInterestLabelName(String interestLabelName) {
			this.interestLabelName = interestLabelName;
		}
	}
}
