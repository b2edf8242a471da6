/*
 * Wraps a list response of answer entries, each MyAnswerCell carrying ids plus a user name, title
 * and creation time whose getters carry BindView ids for a row. getList never returns null. When
 * the field is null it hands back a fresh empty ArrayList without storing it, so items added to
 * that returned list are not kept in the result.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerListResult {

	private int statusCode;

	/**
	 * The field is named List, so inside this class the simple name List in an expression means
	 * this field, while in a type position it still means java.util.List.
	 */
	private List<MyAnswerCell> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public List<MyAnswerCell> getList() {
		return List == null ? new ArrayList<MyAnswerListResult.MyAnswerCell>() : List;
	}

	public void setList(List<MyAnswerCell> list) {
		List = list;
	}

	/**
	 * Static nested class, so cells can be created without an enclosing MyAnswerListResult.
	 */
	public static class MyAnswerCell {

		private int askID;

		private int userID;

		private String userName;

		private String title;

		private String createTime;

		public int getAskID() {
			return askID;
		}

		public void setAskID(int askID) {
			this.askID = askID;
		}

		public int getUserID() {
			return userID;
		}

		public void setUserID(int userID) {
			this.userID = userID;
		}

		@BindView(id = R.id.tv_username)
		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		@BindView(id = R.id.tv_content)
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		@BindView(id = R.id.tv_create_time)
		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
