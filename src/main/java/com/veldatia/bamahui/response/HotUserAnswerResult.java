package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a user's answers (UserAnswerList). The answerer's name is not part of the items:
 * the list screen already knows whose answers it shows.
 */
public class HotUserAnswerResult {

	private int statusCode;

	private List<HotUserAnswer> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a missing List gives a new empty list that is not stored.
	 */
	public List<HotUserAnswer> getList() {
		return List == null ? new ArrayList<HotUserAnswerResult.HotUserAnswer>() : List;
	}

	public void setList(List<HotUserAnswer> list) {
		List = list;
	}

	public static class HotUserAnswer {

		// 回答ID
		private int itemID;

		// 所答问题ID
		private int askID;

		// 问题标题
		private String title;

		// 回答内容
		private String content;

		private int agreeNumber;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public int getAskID() {
			return askID;
		}

		public void setAskID(int askID) {
			this.askID = askID;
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

		public int getAgreeNumber() {
			return agreeNumber;
		}

		public void setAgreeNumber(int agreeNumber) {
			this.agreeNumber = agreeNumber;
		}
	}
}
