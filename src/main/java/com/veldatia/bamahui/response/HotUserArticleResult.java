/*
 * Holds one page of a user's articles from a reply, as a status code and a list of items, each
 * carrying an ID, title, content, creation time and visit and comment counts behind plain getters
 * and setters.
 */
package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a user's articles (UserArticleList).
 */
public class HotUserArticleResult {

	private int statusCode;

	/**
	 * Named List like its type; Java keeps type and variable names apart, so List<...> in this
	 * class still means java.util.List.
	 */
	private List<HotUserArticle> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a missing List gives a new empty list that is not stored.
	 */
	public List<HotUserArticle> getList() {
		// Adding to the fresh empty list changes nothing held here; give the result a list through
		// setList instead.
		return List == null ? new ArrayList<HotUserArticleResult.HotUserArticle>() : List;
	}

	public void setList(List<HotUserArticle> list) {
		// A null here makes getList hand out a new empty list again.
		List = list;
	}

	public static class HotUserArticle {

		// 文章ID
		private int itemID;

		private String title;

		private String content;

		private String createTime;

		// 浏览数
		private int visitNum;

		private int commentNum;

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
	}
}
