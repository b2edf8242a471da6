/*
 * Carries unread-message counters for several categories, each an int with a plain getter and
 * setter. For four of them, a display getter marked with BindView and a view id turns the count
 * into text. A count of zero or below becomes an empty string and a positive count its decimal
 * form, so 0 gives "" and 7 gives "7". The general number field has no display getter.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

public class MessageNumberResult {

	private int statusCode;

	//我的消息
	private int number;

	//提到我的
	private int mynumber;

	//商城
	private int shopnumber;

	//系统
	private int systemnumber;

	//广播
	private int broadcastnumber;

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public void setShopnumber(int shopnumber) {
		this.shopnumber = shopnumber;
	}

	@BindView(id = R.id.bindID_ht_shop_number)
	public String getDisplayShopNumber() {
		// The <= 0 test also hides negative values, so -1 shows the same empty text as 0.
		return shopnumber <= 0 ? "" : String.valueOf(shopnumber);
	}

	public int getShopnumber() {
		return shopnumber;
	}

	public void setSystemnumber(int systemnumber) {
		this.systemnumber = systemnumber;
	}

	public int getSystemnumber() {
		return systemnumber;
	}

	@BindView(id = R.id.bindID_ht_system_number)
	public String getDisplaySystemNumber() {
		return systemnumber <= 0 ? "" : String.valueOf(systemnumber);
	}

	public void setBroadcastnumber(int broadcastnumber) {
		this.broadcastnumber = broadcastnumber;
	}

	public int getBroadcastnumber() {
		return broadcastnumber;
	}

	@BindView(id = R.id.bindID_ht_broadcast_number)
	public String getDisplayBroadcastNumber() {
		return broadcastnumber <= 0 ? "" : String.valueOf(broadcastnumber);
	}

	public void setMynumber(int mynumber) {
		this.mynumber = mynumber;
	}

	public int getMynumber() {
		return mynumber;
	}

	@BindView(id = R.id.bindID_tv_my_message_number)
	public String getDisplayAtMeNumber() {
		// Reads mynumber, not number, so the view tied to this id shows the mentions count rather
		// than the general one.
		return mynumber <= 0 ? "" : String.valueOf(mynumber);
	}

}
