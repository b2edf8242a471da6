package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the goods the user collected (FavoritesList with the goods type), with the paging
 * cursor LastValue.
 */
public class GoodsCollectListResult {

	private int statusCode;

	private List<GoodsCollectItem> List;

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
	public List<GoodsCollectItem> getList() {
		return List == null ? new ArrayList<GoodsCollectListResult.GoodsCollectItem>() : List;
	}

	public void setList(List<GoodsCollectItem> list) {
		List = list;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	public static class GoodsCollectItem {

		// 收藏记录ID，取消收藏时作为IDList发送
		private int itemID;

		// 商品ID (saleID)
		private int productID;

		private String name;

		private double price;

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

		public int getProductID() {
			return productID;
		}

		public void setProductID(int productID) {
			this.productID = productID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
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
