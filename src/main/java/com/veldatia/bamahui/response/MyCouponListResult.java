/*
 * Represents a list response of coupon-style items, each with a scope name, item code, state,
 * price, minimum-spend price and end time. The first time getList finds the field null, it creates
 * an empty ArrayList and stores it, so later calls return the same list and additions to it
 * persist. Each item's getters marked with BindView format raw values for a row. Price goes
 * through NSStringUtility, the limit is placed in a 满…可用 phrase and the end time in a …过期 phrase.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;
import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListResult {

	private int statusCode;

	private List<MyCouponItem> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public List<MyCouponItem> getList() {
		if (List == null) {
			List = new ArrayList<>();
		}
		return List;
	}

	public void setList(List<MyCouponItem> list) {
		List = list;
	}

	/**
	 * Non-static inner class, so each item needs an enclosing MyCouponListResult instance to be
	 * created.
	 */
	public class MyCouponItem {

		private int id;

		private String scopeName;

		//coupon优惠券，gift礼包,credit抵用积分，cashcard现金卡,cash余额
		private String itemCode;

		//优惠券状态:0未领取,1未使用,2已使用,3已过期,4已冻结
		private int state;

		private double price;

		private double limitPrice;

		private String endTime;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		@BindView(id = R.id.tv_platform)
		public String getScopeName() {
			return scopeName;
		}

		public void setScopeName(String scopeName) {
			this.scopeName = scopeName;
		}

		public String getItemCode() {
			return itemCode;
		}

		public void setItemCode(String itemCode) {
			this.itemCode = itemCode;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}


		public double getPrice() {
			return price;
		}

		@BindView(id = R.id.tv_price)
		public String getDisplayPrice() {
			// price is first turned into Java's double text, so 10.0 becomes "10.0", and that
			// string is what removeRedundantPrice receives.
			return NSStringUtility.removeRedundantPrice(String.valueOf(price));
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public double getLimitPrice() {
			return limitPrice;
		}

		@BindView(id = R.id.tv_limit_price)
		public String getDisplayLimitPrice() {
			// limitPrice is formatted by NSStringUtility.formatDisplayPrice before being inserted
			// at %s.
			return String.format("满%s可用", NSStringUtility.formatDisplayPrice(limitPrice));
		}

		public void setLimitPrice(double limitPrice) {
			this.limitPrice = limitPrice;
		}

		public String getEndTime() {
			return endTime;
		}

		@BindView(id = R.id.tv_out_date_time)
		public String getDisplayEndTime() {
			// String.format prints a null endTime as the text null, giving "null过期".
			return String.format("%s过期", endTime);
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
	}
}
