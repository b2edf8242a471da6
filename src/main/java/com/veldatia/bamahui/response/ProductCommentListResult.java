package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a product's comments (api/product/GetCommentList with saleID), paged by LastValue.
 * countInfo sums up all comments of the product as "rating,total,good,medium,bad", e.g.
 * "4.5,60,45,10,5".
 */
public class ProductCommentListResult {

	private int statusCode;

	private String countInfo;

	private String LastValue;

	private List<ProductCommentItem> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getCountInfo() {
		return countInfo;
	}

	public void setCountInfo(String countInfo) {
		this.countInfo = countInfo;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<ProductCommentItem> getList() {
		return List == null ? new ArrayList<ProductCommentItem>() : List;
	}

	public void setList(List<ProductCommentItem> list) {
		List = list;
	}

	public static class ProductCommentItem {

		private String userName;

		private String content;

		// 评分 1 to 5
		private double score;

		// 评论图片URL, comma separated, "" without pictures
		private String imgList;

		private String updateTime;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public double getScore() {
			return score;
		}

		public void setScore(double score) {
			this.score = score;
		}

		public String getImgList() {
			return imgList;
		}

		public void setImgList(String imgList) {
			this.imgList = imgList;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}
	}
}
