package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the questions the user follows (AttentionList with the question type), with the
 * paging cursor LastValue.
 */
public class MyQuestionAttentionListResult {

	private int statusCode;

	private List<MyQuestionItem> List;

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
	public List<MyQuestionItem> getList() {
		return List == null ? new ArrayList<MyQuestionAttentionListResult.MyQuestionItem>() : List;
	}

	public void setList(List<MyQuestionItem> list) {
		List = list;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	public static class MyQuestionItem {

		// 关注记录ID，取消关注时作为IDList发送
		private int itemID;

		// 被关注问题ID
		private int askID;

		private String title;

		// 内容摘要，前面显示赞同数
		private String content;

		// Kept as a string: the adapter shows it as text as it came.
		private String agreeNumber;

		private int moduleID;

		private String moduleName;

		private String createTime;

		// Selection state while editing; not sent by the server.
		private boolean check;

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

		public String getAgreeNumber() {
			return agreeNumber;
		}

		public void setAgreeNumber(String agreeNumber) {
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

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}
	}
}
