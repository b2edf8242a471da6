/*
 * Wraps a list response of records plus a LastValue string; each RebateListItem carries an amount,
 * description, creation time and operation type. When the field is null, getList returns a fresh
 * empty ArrayList without storing it, so callers never get null, but additions to that list are
 * lost. Amount, description and time are bound through BindView as stored; operType has no display
 * getter.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

public class RebateListResult {

	private int statusCode;

	/**
	 * The fields List and LastValue start with a capital. In an expression, List means this field,
	 * and in a type position it means java.util.List.
	 */
	private List<RebateListItem> List;

	private String LastValue;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public List<RebateListItem> getList() {
		return List == null ? new ArrayList<RebateListResult.RebateListItem>() : List;
	}

	public void setList(List<RebateListItem> list) {
		List = list;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	public static class RebateListItem {

		private String amount;

		private String description;

		private String createTime;

		//1充值 2 收益 3 提现 4 推荐分享 5退款 6转账付款 7转账收款
		private int operType;

		/**
		 * amount is a String, so it reaches the view exactly as received, with no number
		 * formatting or sign handling.
		 */
		@BindView(id = R.id.tv_score)
		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		@BindView(id = R.id.tv_title)
		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		@BindView(id = R.id.tv_create_time)
		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public int getOperType() {
			return operType;
		}

		public void setOperType(int operType) {
			this.operType = operType;
		}
	}
}
