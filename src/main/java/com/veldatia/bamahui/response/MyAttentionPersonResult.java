package com.veldatia.bamahui.response;

import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of users in an attention relation with the user (AttUserList): those followed, or
 * those following, as the request's type asks.
 */
public class MyAttentionPersonResult {

	private int statusCode;

	private List<AttentionPerson> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a missing List gives a new empty list that is not stored.
	 */
	public List<AttentionPerson> getList() {
		return List == null ? new ArrayList<MyAttentionPersonResult.AttentionPerson>() : List;
	}

	public void setList(List<AttentionPerson> list) {
		List = list;
	}

	public static class AttentionPerson {

		private int userID;

		private String userName;

		private String imgURL;

		// 兴趣标签名称，逗号分隔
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

		public String getInterestLabelName() {
			return interestLabelName;
		}

		public void setInterestLabelName(String interestLabelName) {
			this.interestLabelName = interestLabelName;
		}

		/**
		 * The label names split at the commas, e.g. "阅读,绘画" gives two labels. Derived on every
		 * call, so only setInterestLabelName changes it.
		 */
		public List<String> getInterestLabelList() {
			return NSStringUtility.parseStringList(interestLabelName);
		}
	}
}
