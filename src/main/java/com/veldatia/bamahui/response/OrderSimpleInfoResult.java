/*
 * Holds the parsed reply of a simple order lookup: statusCode at the top level and the order's
 * number and amounts in objData, whose getters return the stored values as they are.
 */
package com.veldatia.bamahui.response;

/**
 * Reply of api/order/GetOrderSimpleInfo, shown on the pay result screens: the order number for
 * display and its amounts.
 */
public class OrderSimpleInfoResult {

	private int statusCode;

	private OrderSimpleInfo objData;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * No empty default here, unlike the list results: until setObjData is called this returns
	 * null, so callers must check it.
	 */
	public OrderSimpleInfo getObjData() {
		return objData;
	}

	public void setObjData(OrderSimpleInfo objData) {
		this.objData = objData;
	}

	public static class OrderSimpleInfo {

		// 用于显示的订单号
		private String recordID;

		// 商品总额
		private double proTotalAmount;

		// 支付金额
		private double totalAmount;

		public String getRecordID() {
			return recordID;
		}

		public void setRecordID(String recordID) {
			this.recordID = recordID;
		}

		/**
		 * Returned raw, with no rounding or formatting, unlike the display getters of the order
		 * list classes.
		 */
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
	}
}
