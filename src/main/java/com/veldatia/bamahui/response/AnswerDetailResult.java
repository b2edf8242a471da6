/*
 * Holds a status code and one AnswerDetail in objData. AnswerDetail is plain data: the question it
 * answers, the answer text, the answerer, the time and comment count, and the current user's vote,
 * favorite and report states. No getter derives or checks a value, so a missing objData reaches
 * callers as null.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

/**
 * Answer detail response: a status code, with the answer itself in objData.
 */
public class AnswerDetailResult {

	private int statusCode;

	/**
	 * Stays null until setObjData runs, and getObjData returns it unchanged, so callers check for
	 * null before reading the answer.
	 */
	private AnswerDetail objData;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public AnswerDetail getObjData() {
		return objData;
	}

	public void setObjData(AnswerDetail objData) {
		this.objData = objData;
	}

	/**
	 * Static, so an AnswerDetail can be created and filled without an enclosing
	 * AnswerDetailResult.
	 */
	public static class AnswerDetail {

		/**
		 * ID of the question this answers.
		 */
		private int askID;

		/**
		 * Title of that question.
		 */
		private String title;

		private String content;

		/**
		 * The answerer.
		 */
		private int userID;

		private String userName;

		private String imgURL;

		/**
		 * Kept as the text the server sent; nothing here parses or formats it.
		 */
		private String createTime;

		private int commentNum;

		/**
		 * The current user's vote: 0 none, 1 agree, 2 disagree (see VoteState).
		 */
		private int agreeState;

		// 1已收藏
		private int favoriteState;

		// 1已举报
		private int reportState;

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

		@BindView(id = R.id.tv_time)
		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public int getCommentNum() {
			return commentNum;
		}

		public void setCommentNum(int commentNum) {
			this.commentNum = commentNum;
		}

		/**
		 * setAgreeState stores any int, so the 0, 1 or 2 range rests on the server and callers.
		 */
		public int getAgreeState() {
			return agreeState;
		}

		public void setAgreeState(int agreeState) {
			this.agreeState = agreeState;
		}

		/**
		 * No boolean helper exists for this state or reportState; callers compare the int with 1
		 * themselves.
		 */
		public int getFavoriteState() {
			return favoriteState;
		}

		public void setFavoriteState(int favoriteState) {
			this.favoriteState = favoriteState;
		}

		public int getReportState() {
			return reportState;
		}

		public void setReportState(int reportState) {
			this.reportState = reportState;
		}
	}
}
