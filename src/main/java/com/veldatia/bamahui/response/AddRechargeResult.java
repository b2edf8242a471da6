package com.veldatia.bamahui.response;

/**
 * Reply of api/order/AddRechargeInfo: the payment (recharge) record registered for the order.
 * recordID is the trade number handed to Alipay or WeChat, description the goods text shown
 * there.
 */
public class AddRechargeResult {

	private int statusCode;

	private String recordID;

	private String description;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getRecordID() {
		return recordID;
	}

	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
