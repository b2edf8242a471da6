package com.veldatia.bamahui.response;

import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the businesses the user follows (AttentionList with the business type), with the
 * paging cursor LastValue.
 */
public class BusinessAttentionListResult {

	private int statusCode;

	private List<BusinessAttentionItem> List;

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
	public List<BusinessAttentionItem> getList() {
		return List == null ? new ArrayList<BusinessAttentionListResult.BusinessAttentionItem>() : List;
	}

	public void setList(List<BusinessAttentionItem> list) {
		List = list;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	public static class BusinessAttentionItem {

		// 关注记录ID，取消关注时作为IDList发送
		private int itemID;

		// 商家(卖家)ID
		private int userID;

		// 商家名称
		private String userName;

		private String imgURL;

		// 关注人数
		private int attentionNum;

		// 商家评分
		private double score;

		// 在售商品数
		private int saleNum;

		// 关注时间
		private String createTime;

		// Selection state while editing; not sent by the server.
		private boolean check;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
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

		public int getAttentionNum() {
			return attentionNum;
		}

		public void setAttentionNum(int attentionNum) {
			this.attentionNum = attentionNum;
		}

		public double getScore() {
			return score;
		}

		/**
		 * score 4.5 gives "4.5分", 5 gives "5分".
		 */
		public String getDisplayScore() {
			return NSStringUtility.removeRedundantPrice(String.valueOf(score)) + "分";
		}

		public void setScore(double score) {
			this.score = score;
		}

		public int getSaleNum() {
			return saleNum;
		}

		public void setSaleNum(int saleNum) {
			this.saleNum = saleNum;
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
