package com.veldatia.bamahui.response;

import com.veldatia.bamahui.utils.NSStringUtility;

/**
 * Reply of api/personalCenter/GetAddressDetail. Asked with itemID "0" it answers the user's
 * default address, and objData is null when the user has none.
 */
public class AddressDetailResult {

	private int statusCode;

	private AddressDetail objData;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public AddressDetail getObjData() {
		return objData;
	}

	public void setObjData(AddressDetail objData) {
		this.objData = objData;
	}

	/**
	 * Static, so the address form can create an empty one before any server data exists.
	 */
	public static class AddressDetail {

		// 0 for an address not yet saved
		private int itemID;

		// 收货人
		private String userName;

		private String mobile;

		// 省, without "省", e.g. "广东"
		private String province;

		private String city;

		// 区/县
		private String area;

		// 详细地址
		private String detail;

		// 默认地址状态(0：否，1：是)
		private int defaultState;

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getMobile() {
			return mobile;
		}

		/**
		 * The middle four digits of an 11-digit mobile are hidden: "13800001234" gives
		 * "138****1234".
		 */
		public String getHideMobile() {
			return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		/**
		 * Province, city and district as NSStringUtility.getDisplayAddressName joins them, e.g.
		 * "广东省广州天河".
		 */
		public String getDisplayAddress() {
			return NSStringUtility.getDisplayAddressName(province, city, area);
		}

		public String getDetail() {
			return detail;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public int getDefaultState() {
			return defaultState;
		}

		public void setDefaultState(int defaultState) {
			this.defaultState = defaultState;
		}
	}
}
