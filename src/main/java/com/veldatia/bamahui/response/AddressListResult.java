package com.veldatia.bamahui.response;

import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/personalCenter/GetAddressList: all receiving addresses of the user, in the same
 * shape as AddressDetailResult's objData.
 */
public class AddressListResult {

	private int statusCode;

	private List<AddressListItem> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a body without List gives a new empty list, which is not stored.
	 */
	public List<AddressListItem> getList() {
		return List == null ? new ArrayList<AddressListItem>() : List;
	}

	public void setList(List<AddressListItem> list) {
		List = list;
	}

	public static class AddressListItem {

		private int itemID;

		// 收货人
		private String userName;

		private String mobile;

		private String province;

		private String city;

		private String area;

		// 详细地址
		private String detail;

		// 默认地址状态(0：否，1：是)
		private int defaultState;

		// Selection state while choosing; not sent by the server.
		private boolean check;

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

		public String getDetail() {
			return detail;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		/**
		 * The whole address as one line: province, city and district as
		 * NSStringUtility.getDisplayAddressName joins them, then the detail.
		 */
		public String getAddress() {
			return NSStringUtility.getDisplayAddressName(province, city, area) + detail;
		}

		public int getDefaultState() {
			return defaultState;
		}

		public void setDefaultState(int defaultState) {
			this.defaultState = defaultState;
		}

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}
	}
}
