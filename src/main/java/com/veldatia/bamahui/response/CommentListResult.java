package com.veldatia.bamahui.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of comments of an article or an answer. LastValue is the cursor the next page is asked
 * with.
 */
public class CommentListResult {

	private int statusCode;

	private String LastValue;

	private List<CommentCell> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getLastValue() {
		// Both null and "" come back as "", since the value is sent back as a request parameter.
		return TextUtils.isEmpty(LastValue) ? "" : LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	public List<CommentCell> getList() {
		return List == null ? new ArrayList<CommentCell>() : List;
	}

	public void setList(List<CommentCell> list) {
		List = list;
	}

	public static class CommentCell {

		private int commentID;

		private String userName;

		/**
		 * Commenter's photo.
		 */
		private String imgURL;

		private String content;

		private String createTime;

		private int agreeNum;

		/**
		 * 1 when the current user has praised this comment, 0 otherwise.
		 */
		private int agreeState;

		/**
		 * 0 for a top-level comment, otherwise the ID of the comment this one replies to.
		 */
		private int parentID;

		private String parentUserName;

		public int getCommentID() {
			return commentID;
		}

		public void setCommentID(int commentID) {
			this.commentID = commentID;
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

		public int getAgreeNum() {
			return agreeNum;
		}

		public void setAgreeNum(int agreeNum) {
			this.agreeNum = agreeNum;
		}

		public int getAgreeState() {
			return agreeState;
		}

		public void setAgreeState(int agreeState) {
			this.agreeState = agreeState;
		}

		public boolean isPraised() {
			return agreeState == 1;
		}

		public int getParentID() {
			return parentID;
		}

		public void setParentID(int parentID) {
			this.parentID = parentID;
		}

		public String getParentUserName() {
			return parentUserName;
		}

		public void setParentUserName(String parentUserName) {
			this.parentUserName = parentUserName;
		}
	}
}
