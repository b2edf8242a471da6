package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the users the user follows (AttentionList with the user type), with the paging
 * cursor LastValue.
 */
public class MyHotUserAttentionListResult {

	private int statusCode;

	private List<MyHotUserAttentionItem> List;

	private String LastValue;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a missing List gives a new empty list that is not stored.
	 */
	public List<MyHotUserAttentionItem> getList() {
		return List == null ? new ArrayList<MyHotUserAttentionListResult.MyHotUserAttentionItem>() : List;
	}

	public void setList(List<MyHotUserAttentionItem> list) {
		List = list;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	public static class MyHotUserAttentionItem {

		// 关注记录ID，取消关注时作为IDList发送
		private int itemID;

		// 被关注用户ID
		private int userID;

		private String userName;

		private String imgURL;

		// 个人简介
		private String description;

		// 关注时间
		private String createTime;

		// Selection state while editing; not sent by the server.
		private boolean check;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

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

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}
	}
}
