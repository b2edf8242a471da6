package com.veldatia.bamahui.response;

import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of products, as api/product/GetProductList (by category), GetProductListByModuleID (by
 * module) and GetProductListBySeller (by business) answer. Paged by pageIndex, so there is no
 * LastValue.
 */
public class ShoppingProductResult {

	private int statusCode;

	private List<Product> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<Product> getList() {
		return List == null ? new ArrayList<Product>() : List;
	}

	public void setList(List<Product> list) {
		List = list;
	}

	public static class Product {

		// 商品ID (saleID)
		private int itemID;

		private String name;

		private double price;

		// 市场价
		private double marketPrice;

		private String imgURL;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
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

		/**
		 * Two decimals, e.g. 12.5 gives "12.50".
		 */
		public String getDisplayPrice() {
			return NSStringUtility.formatDisplayPrice(price);
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public double getMarketPrice() {
			return marketPrice;
		}

		public String getDisplayMarketPrice() {
			return NSStringUtility.formatDisplayPrice(marketPrice);
		}

		public void setMarketPrice(double marketPrice) {
			this.marketPrice = marketPrice;
		}

		public String getImgURL() {
			return imgURL;
		}

		public void setImgURL(String imgURL) {
			this.imgURL = imgURL;
		}
	}
}
