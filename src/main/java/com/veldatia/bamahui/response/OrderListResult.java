package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.convert.ConvertUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's orders of one state (api/order/GetOrderList), with the paging cursor
 * LastValue. Each order carries its product lines in detailList, in the shape of OrderDetail's.
 */
public class OrderListResult {

	private int statusCode;

	private List<OrderListItem> List;

	private String LastValue;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<OrderListItem> getList() {
		return List == null ? new ArrayList<OrderListItem>() : List;
	}

	public void setList(List<OrderListItem> list) {
		List = list;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	public static class OrderListItem {

		private String orderID;

		private String sellerName;

		// 订单状态, read by OrderStateManager
		private int state;

		private String stateName;

		// 商品总额
		private double proTotalAmount;

		// 支付金额
		private double totalAmount;

		private double freight;

		private List<OrderListItemDetail> detailList;

		public String getOrderID() {
			return orderID;
		}

		public void setOrderID(String orderID) {
			this.orderID = orderID;
		}

		public String getSellerName() {
			return sellerName;
		}

		public void setSellerName(String sellerName) {
			this.sellerName = sellerName;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getStateName() {
			return stateName;
		}

		public void setStateName(String stateName) {
			this.stateName = stateName;
		}

		public double getProTotalAmount() {
			return proTotalAmount;
		}

		public void setProTotalAmount(double proTotalAmount) {
			this.proTotalAmount = proTotalAmount;
		}

		public double getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(double totalAmount) {
			this.totalAmount = totalAmount;
		}

		public double getFreight() {
			return freight;
		}

		public void setFreight(double freight) {
			this.freight = freight;
		}

		/**
		 * Never null: without a list an empty one is created and stored.
		 */
		public List<OrderListItemDetail> getDetailList() {
			if (detailList == null) {
				detailList = new ArrayList<>();
			}
			return detailList;
		}

		public void setDetailList(List<OrderListItemDetail> detailList) {
			this.detailList = detailList;
		}

		/**
		 * Number of goods in the order, the quantities of all lines added up: lines of 2 and 1
		 * give 3.
		 */
		public int getGoodsSize() {
			int number = 0;
			for (int i = 0; i < getDetailList().size(); i++) {
				number = number + ConvertUtility.StrToInt(getDetailList().get(i).getNumber(), 0);
			}
			return number;
		}

		/**
		 * One product line; its getters fill iv_content, tv_title, tv_price and tv_number of the
		 * row.
		 */
		public static class OrderListItemDetail {

			private String productName;

			private double price;

			// 数量, a string as in OrderDetail's lines
			private String number;

			private String imgURL;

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

			public String getNumber() {
				return number;
			}

			/**
			 * number "2" gives "x2".
			 */
			@BindView(id = R.id.tv_number)
			public String getDisplayNumber() {
				return "x" + number;
			}

			public void setNumber(String number) {
				this.number = number;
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
}
