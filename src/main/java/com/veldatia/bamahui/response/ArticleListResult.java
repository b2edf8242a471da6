/*
 * Holds a status code and one page of ArticleItem rows, with getList putting an empty list in
 * place of a missing one. Each ArticleItem is plain data: title, text, author name and photo,
 * creation time, the visit, comment, agree and favorite counters, and the plates the article
 * belongs to. The plates come as two comma-separated strings that are read together by position.
 */
package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of articles (all articles, or the articles of one plate).
 */
public class ArticleListResult {

	private int statusCode;

	/**
	 * getList hands back this list itself, so changes to it change the result; when it is null the
	 * empty list handed out is not stored, and anything added to it is lost.
	 */
	private List<ArticleItem> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public List<ArticleItem> getList() {
		// Never returns null, so the list fragments can add the page without a check.
		return List == null ? new ArrayList<ArticleItem>() : List;
	}

	public void setList(List<ArticleItem> list) {
		List = list;
	}

	/**
	 * Static, so rows can be created without an enclosing ArticleListResult.
	 */
	public static class ArticleItem {

		private int itemID;

		private String title;

		private String content;

		private String userName;

		/**
		 * Author's photo.
		 */
		private String imgURL;

		/**
		 * Returned as the server sent it; nothing here parses or formats the time.
		 */
		private String createTime;

		private int visitNum;

		private int commentNum;

		private int agreeNumber;

		private int favoriteNum;

		/**
		 * The plates of the article, as parallel comma-separated lists: names "A,B" go with IDs
		 * "3,7".
		 */
		private String moduleName;

		/**
		 * Paired with moduleName by position: splitting both "A,B" and "3,7" on commas gives plate
		 * "A" with ID 3 and "B" with ID 7.
		 */
		private String moduleID;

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

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public int getVisitNum() {
			return visitNum;
		}

		public void setVisitNum(int visitNum) {
			this.visitNum = visitNum;
		}

		public int getCommentNum() {
			return commentNum;
		}

		public void setCommentNum(int commentNum) {
			this.commentNum = commentNum;
		}

		public int getAgreeNumber() {
			return agreeNumber;
		}

		public void setAgreeNumber(int agreeNumber) {
			this.agreeNumber = agreeNumber;
		}

		public int getFavoriteNum() {
			return favoriteNum;
		}

		public void setFavoriteNum(int favoriteNum) {
			this.favoriteNum = favoriteNum;
		}

		public String getModuleName() {
			return moduleName;
		}

		public void setModuleName(String moduleName) {
			this.moduleName = moduleName;
		}

		/**
		 * Returns the raw comma-separated string; splitting it, and matching each ID to its name,
		 * is left to callers.
		 */
		public String getModuleID() {
			return moduleID;
		}

		public void setModuleID(String moduleID) {
			this.moduleID = moduleID;
		}
	}
}
