package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

/**
 * Answer of api/user/GetUserInfo (UpdateUserInfo answers the same way). UserManager stores the raw
 * JSON and parses it on every read.
 */
public class UserInfoResult {

	private int statusCode;

	private UserInfo userInfo;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Static, since UserManager creates an empty one when nothing is stored.
	 */
	public static class UserInfo {
		// 用户ID, also the JPush alias
		private String userID;

		// 昵称
		private String userName;

		// 真实姓名
		private String trueName;

		private String mobile;

		// 头像
		private String imgURL;

		// 会员等级, shown as text
		private String level;

		// ParentIdentity code: 1 father, 2 mother
		private int identity;

		// UserType code: 1 normal, 2 hot user, 3 expert
		private int type;

		private String locationCity;

		private String province;

		private String city;

		private String area;

		// the invite code this user entered, empty if none
		private String inviteCode;

		// the user's own code that others enter
		private String recommendedCode;

		// comma separated interest IDs
		private String interestLabel;

		// comma separated interest names
		private String interestLabelName;

		// comma separated names of the user's plates
		private String partLabelName;

		// QR picture of the invite page
		private String shareImgURL;

		// true for an account created by a third-party login
		private boolean thirdAuth;

		public String getUserID() {
			return userID;
		}

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getTrueName() {
			return trueName;
		}

		public void setTrueName(String trueName) {
			this.trueName = trueName;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getImgURL() {
			return imgURL;
		}

		public void setImgURL(String imgURL) {
			this.imgURL = imgURL;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public int getIdentity() {
			return identity;
		}

		public void setIdentity(int identity) {
			this.identity = identity;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getLocationCity() {
			return locationCity;
		}

		public void setLocationCity(String locationCity) {
			this.locationCity = locationCity;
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

		public String getInviteCode() {
			return inviteCode;
		}

		public void setInviteCode(String inviteCode) {
			this.inviteCode = inviteCode;
		}

		@BindView(id = R.id.tv_my_invite_code)
		public String getRecommendedCode() {
			return recommendedCode;
		}

		public void setRecommendedCode(String recommendedCode) {
			this.recommendedCode = recommendedCode;
		}

		public String getInterestLabel() {
			return interestLabel;
		}

		public void setInterestLabel(String interestLabel) {
			this.interestLabel = interestLabel;
		}

		public String getInterestLabelName() {
			return interestLabelName;
		}

		public void setInterestLabelName(String interestLabelName) {
			this.interestLabelName = interestLabelName;
		}

		public String getPartLabelName() {
			return partLabelName;
		}

		public void setPartLabelName(String partLabelName) {
			this.partLabelName = partLabelName;
		}

		public String getShareImgURL() {
			return shareImgURL;
		}

		public void setShareImgURL(String shareImgURL) {
			this.shareImgURL = shareImgURL;
		}

		public boolean isThirdAuth() {
			return thirdAuth;
		}

		public void setThirdAuth(boolean thirdAuth) {
			this.thirdAuth = thirdAuth;
		}
	}
}
