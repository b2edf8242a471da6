package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the answers the user has collected (FavoritesList with the answer type). The paging
 * cursor LastValue comes in the same reply and is read through MyArticleCollectionListResult.
 */
public class MyAnswerCollectionListResult {

	private int statusCode;

	private List<AnswerCollectItem> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a missing List gives a new empty list that is not stored.
	 */
	public List<AnswerCollectItem> getList() {
		return List == null ? new ArrayList<MyAnswerCollectionListResult.AnswerCollectItem>() : List;
	}

	public void setList(List<AnswerCollectItem> list) {
		List = list;
	}

	public static class AnswerCollectItem {

		// 收藏记录ID，取消收藏时作为IDList发送
		private int itemID;

		// 被收藏的回答ID
		private int answerID;

		// 所属问题标题
		private String title;

		// 回答内容
		private String content;

		// 回答者
		private String userName;

		private int agreeNumber;

		// 收藏时间
		private String createTime;

		// Selection state while editing; not sent by the server.
		private boolean check;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public int getAnswerID() {
			return answerID;
		}

		public void setAnswerID(int answerID) {
			this.answerID = answerID;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public int getAgreeNumber() {
			return agreeNumber;
		}

		public void setAgreeNumber(int agreeNumber) {
			this.agreeNumber = agreeNumber;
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
