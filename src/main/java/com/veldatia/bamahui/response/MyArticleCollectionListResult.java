package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the articles the user has collected (FavoritesList with the article type), with the
 * paging cursor LastValue.
 */
public class MyArticleCollectionListResult {

	private int statusCode;

	private List<ArticleCollectItem> List;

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
	public List<ArticleCollectItem> getList() {
		return List == null ? new ArrayList<MyArticleCollectionListResult.ArticleCollectItem>() : List;
	}

	public void setList(List<ArticleCollectItem> list) {
		List = list;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	public static class ArticleCollectItem {

		// 收藏记录ID，取消收藏时作为IDList发送
		private int itemID;

		// 被收藏的文章ID
		private int articleID;

		private String title;

		private String content;

		// 作者
		private String userName;

		// 文章图片
		private String imgURL;

		// 收藏时间
		private String createTime;

		// Selection state while editing; not sent by the server.
		private boolean check;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public int getArticleID() {
			return articleID;
		}

		public void setArticleID(int articleID) {
			this.articleID = articleID;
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

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}
	}
}
