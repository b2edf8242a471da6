package com.veldatia.bamahui.response;

import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/order/GetShoppingCar: the user's cart grouped by seller, one BusinessProduct per
 * seller with its cart lines in detail.
 */
public class ShoppingCartListResult {

	private int statusCode;

	private List<BusinessProduct> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<BusinessProduct> getList() {
		return List == null ? new ArrayList<BusinessProduct>() : List;
	}

	public void setList(List<BusinessProduct> list) {
		List = list;
	}

	public static class BusinessProduct {

		private String sellerName;

		private List<CartProduct> detail;

		// Selection state in the cart; not sent by the server.
		private boolean check;

		public String getSellerName() {
			return sellerName;
		}

		public void setSellerName(String sellerName) {
			this.sellerName = sellerName;
		}

		/**
		 * Never null: without a list an empty one is created and stored.
		 */
		public List<CartProduct> getDetail() {
			if (detail == null) {
				detail = new ArrayList<>();
			}
			return detail;
		}

		public void setDetail(List<CartProduct> detail) {
			this.detail = detail;
		}

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}

		/**
		 * One cart line: a product model and its quantity.
		 */
		public static class CartProduct {

			// 购物车记录ID, sent as itemID (update, delete) and in the idList of AddOrder
			private int itemID;

			// 商品名称 and model
			private String saleName;

			// 单价
			private double price;

			private int number;

			// see ProductType
			private int type;

			// 库存
			private int remainNum;

			private String imgURL;

			// Selection state in the cart; not sent by the server.
			private boolean check;

			public int getItemID() {
				return itemID;
			}

			public void setItemID(int itemID) {
				this.itemID = itemID;
			}

			public String getSaleName() {
				return saleName;
			}

			public void setSaleName(String saleName) {
				this.saleName = saleName;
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

			/**
			 * Line total, price times the current quantity, rounded to cents: 12.5 x 3 gives 37.5.
			 */
			public double getTotalPrice() {
				return NSStringUtility.roundPrice(price * number);
			}

			public String getDisplayTotalPrice() {
				return NSStringUtility.formatDisplayPrice(getTotalPrice());
			}

			public int getNumber() {
				return number;
			}

			public void setNumber(int number) {
				this.number = number;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public int getRemainNum() {
				return remainNum;
			}

			public void setRemainNum(int remainNum) {
				this.remainNum = remainNum;
			}

			public String getImgURL() {
				return imgURL;
			}

			public void setImgURL(String imgURL) {
				this.imgURL = imgURL;
			}

			public boolean isCheck() {
				return check;
			}

			public void setCheck(boolean check) {
				this.check = check;
			}
		}
	}
}
