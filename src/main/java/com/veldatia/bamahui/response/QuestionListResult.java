package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions of api/article/AskList (sorted hottest or newest) and api/article/ModuleAskList, one
 * page at a time. Each row shows the question with its best answer.
 */
public class QuestionListResult {

	private int statusCode;

	private List<QuestionItem> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<QuestionItem> getList() {
		return List == null ? new ArrayList<QuestionItem>() : List;
	}

	public void setList(List<QuestionItem> list) {
		List = list;
	}

	public static class QuestionItem {

		// question ID
		private int itemID;

		private String title;

		// text of the best answer
		private String content;

		// ID of that answer, 0 when the question has none
		private int answerID;

		// agrees of that answer
		private int agreeNumber;

		// the question's plate
		private int moduleID;

		private String moduleName;

		private String createTime;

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

		public int getAnswerID() {
			return answerID;
		}

		public void setAnswerID(int answerID) {
			this.answerID = answerID;
		}

		public int getAgreeNumber() {
			return agreeNumber;
		}

		public void setAgreeNumber(int agreeNumber) {
			this.agreeNumber = agreeNumber;
		}

		public int getModuleID() {
			return moduleID;
		}

		public void setModuleID(int moduleID) {
			this.moduleID = moduleID;
		}

		public String getModuleName() {
			return moduleName;
		}

		public void setModuleName(String moduleName) {
			this.moduleName = moduleName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
