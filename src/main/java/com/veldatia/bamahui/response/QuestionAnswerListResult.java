/*
 * Carries one parsed page of answers: statusCode plus a List of QuestionAnswerItem rows, each with
 * an answer's ID, author name and photo, text, time and two counts. Unlike the question attention
 * and order list results, it has no LastValue paging cursor.
 */
package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the answers to a question.
 */
public class QuestionAnswerListResult {

	private int statusCode;

	/**
	 * The field is named List like its JSON key; in type positions such as this one, List still
	 * means java.util.List.
	 */
	private List<QuestionAnswerItem> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null, but when List is null a new empty list is made on every call, so anything added
	 * to it is lost.
	 */
	public List<QuestionAnswerItem> getList() {
		return List == null ? new ArrayList<QuestionAnswerItem>() : List;
	}

	public void setList(List<QuestionAnswerItem> list) {
		List = list;
	}

	public static class QuestionAnswerItem {

		/**
		 * ID of the answer.
		 */
		private int itemID;

		private String userName;

		/**
		 * Answerer's photo.
		 */
		private String imgURL;

		private String content;

		private String createTime;

		/**
		 * An int here, while MyQuestionItem keeps its agreeNumber as a string.
		 */
		private int agreeNumber;

		private int commentNum;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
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

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public int getAgreeNumber() {
			return agreeNumber;
		}

		public void setAgreeNumber(int agreeNumber) {
			this.agreeNumber = agreeNumber;
		}

		public int getCommentNum() {
			return commentNum;
		}

		public void setCommentNum(int commentNum) {
			this.commentNum = commentNum;
		}
	}
}
