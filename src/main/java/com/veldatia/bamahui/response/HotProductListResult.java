package com.veldatia.bamahui.response;

import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot products of api/hot/GetHotProduct, listed in the mall.
 */
public class HotProductListResult {

	private int statusCode;

	private List<HotProduct> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<HotProduct> getList() {
		return List == null ? new ArrayList<HotProduct>() : List;
	}

	public void setList(List<HotProduct> list) {
		List = list;
	}

	public static class HotProduct {

		// sale ID, opens the product detail
		private int itemID;

		private String name;

		private double price;

		// struck-through market price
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

		public void setPrice(double price) {
			this.price = price;
		}

		public double getMarketPrice() {
			return marketPrice;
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

		/**
		 * Two decimals, e.g. 12.5 gives "12.50".
		 */
		public String getDisplayPrice() {
			return NSStringUtility.formatDisplayPrice(price);
		}

		public String getDisplayMarketPrice() {
			return NSStringUtility.formatDisplayPrice(marketPrice);
		}
	}
}
