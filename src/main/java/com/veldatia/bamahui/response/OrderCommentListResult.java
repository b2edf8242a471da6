package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;
import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/order/GetOrderCommentList: the products of one order that can be commented.
 */
public class OrderCommentListResult {

	private int statusCode;

	private List<OrderCommentListItem> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<OrderCommentListItem> getList() {
		return List == null ? new ArrayList<OrderCommentListItem>() : List;
	}

	public void setList(List<OrderCommentListItem> list) {
		List = list;
	}

	/**
	 * One product line; its getters fill iv_content, tv_title and tv_price of the row.
	 */
	public static class OrderCommentListItem {

		// 商品规格ID, sent as productID with the comment
		private int productID;

		private String productName;

		private double price;

		private String imgURL;

		public int getProductID() {
			return productID;
		}

		public void setProductID(int productID) {
			this.productID = productID;
		}

		@BindView(id = R.id.tv_title)
		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public double getPrice() {
			return price;
		}

		/**
		 * price 12.5 gives "￥12.50".
		 */
		@BindView(id = R.id.tv_price)
		public String getDisplayPrice() {
			return "￥" + NSStringUtility.formatDisplayPrice(price);
		}

		public void setPrice(double price) {
			this.price = price;
		}

		@BindView(id = R.id.iv_content)
		public String getImgURL() {
			return imgURL;
		}

		public void setImgURL(String imgURL) {
			this.imgURL = imgURL;
		}
	}
}
