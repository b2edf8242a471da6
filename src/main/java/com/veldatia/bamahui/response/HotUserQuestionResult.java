package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a user's questions (UserAskList), for another user's list and for one's own.
 */
public class HotUserQuestionResult {

	private int statusCode;

	private List<HotUserQuestion> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a missing List gives a new empty list that is not stored.
	 */
	public List<HotUserQuestion> getList() {
		return List == null ? new ArrayList<HotUserQuestionResult.HotUserQuestion>() : List;
	}

	public void setList(List<HotUserQuestion> list) {
		List = list;
	}

	public static class HotUserQuestion {

		// 问题ID
		private int itemID;

		private String title;

		private String content;

		private String createTime;

		// 回答数
		private int answerNum;

		// 关注数
		private int attentionNum;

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

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public int getAnswerNum() {
			return answerNum;
		}

		public void setAnswerNum(int answerNum) {
			this.answerNum = answerNum;
		}

		public int getAttentionNum() {
			return attentionNum;
		}

		public void setAttentionNum(int attentionNum) {
			this.attentionNum = attentionNum;
		}
	}
}
