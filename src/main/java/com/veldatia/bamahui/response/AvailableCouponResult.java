package com.veldatia.bamahui.response;

import com.veldatia.bamahui.utils.NSStringUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/order/GetCouponListForOrder: the user's coupons usable for an order of one seller
 * and amount. Each coupon is Serializable, since the chosen one travels in a broadcast.
 */
public class AvailableCouponResult {

	private int statusCode;

	private List<AvailableCoupon> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<AvailableCoupon> getList() {
		return List == null ? new ArrayList<AvailableCoupon>() : List;
	}

	public void setList(List<AvailableCoupon> list) {
		List = list;
	}

	public static class AvailableCoupon implements Serializable {

		// 优惠券ID, sent as couponID when the order is confirmed
		private int id;

		// 使用范围
		private String scopeName;

		// 抵用金额
		private double price;

		// 满多少可用
		private double limitPrice;

		private String endTime;

		// Selection state in the chooser; not sent by the server.
		private boolean check;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getScopeName() {
			return scopeName;
		}

		public void setScopeName(String scopeName) {
			this.scopeName = scopeName;
		}

		public double getPrice() {
			return price;
		}

		/**
		 * 10.0 gives "10", 12.5 gives "12.5".
		 */
		public String getDisplayPrice() {
			return NSStringUtility.removeRedundantPrice(String.valueOf(price));
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public double getLimitPrice() {
			return limitPrice;
		}

		/**
		 * limitPrice 100 gives "满100.00可用".
		 */
		public String getDisplayLimitPrice() {
			return String.format("满%s可用", NSStringUtility.formatDisplayPrice(limitPrice));
		}

		public void setLimitPrice(double limitPrice) {
			this.limitPrice = limitPrice;
		}

		public String getEndTime() {
			return endTime;
		}

		/**
		 * endTime followed by 过期.
		 */
		public String getDisplayEndTime() {
			return String.format("%s过期", endTime);
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}
	}
}
