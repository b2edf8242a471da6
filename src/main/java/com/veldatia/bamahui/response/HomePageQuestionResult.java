package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot questions (api/hot/GetHotAsk) and hot articles (api/hot/GetHotArticle) of the home page; both
 * endpoints answer with the same item shape.
 */
public class HomePageQuestionResult {

	private int statusCode;

	private List<HomePageQuestion> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<HomePageQuestion> getList() {
		return List == null ? new ArrayList<HomePageQuestion>() : List;
	}

	public void setList(List<HomePageQuestion> list) {
		List = list;
	}

	public static class HomePageQuestion {

		// question or article ID
		private int itemID;

		private String title;

		// question: the best answer's text; article: its summary
		private String content;

		// article preview picture, empty for questions
		private String imgURL;

		// number of answers of a question
		private int answerNumber;

		// author of an article
		private String userName;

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

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getImgURL() {
			return imgURL;
		}

		public void setImgURL(String imgURL) {
			this.imgURL = imgURL;
		}

		public int getAnswerNumber() {
			return answerNumber;
		}

		public void setAnswerNumber(int answerNumber) {
			this.answerNumber = answerNumber;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
	}
}
