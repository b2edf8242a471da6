/*
 * Carries a user-detail response: a status code plus one HotUseDetail with names, avatar URL,
 * labels, description, follow state, user type and several counters kept as strings. Besides plain
 * accessors, HotUseDetail derives display values from its fields. It maps the numeric type to an
 * identity label, splits the partLabel and interestLabel strings into lists through
 * NSStringUtility.parseStringList, and gives a null-safe answer count marked with BindView. The
 * derived getters read the fields on every call, so they always reflect whatever the setters last
 * stored.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;
import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.List;

public class HotUseDetailResult {

	private int statusCode;

	private HotUseDetail userInfo;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public HotUseDetail getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(HotUseDetail userInfo) {
		this.userInfo = userInfo;
	}


	/**
	 * Non-static inner class, so Java ties each instance to an enclosing HotUseDetailResult;
	 * creating one outside that class needs the form outer.new HotUseDetail().
	 */
	public class HotUseDetail {

		private String userName;

		private String imgURL;

		private String trueName;

		private String partLabel;

		private String interestLabel;

		private String description;

		//如果回复0，说明未关注
		private int attentionState;

		/**
		 * These counters are Strings and their getters return them exactly as stored, with no
		 * number parsing or formatting; an unset one is null.
		 */
		private String articleNum;

		//提问
		private String askNum;

		//回答
		private String answerNum;

		private String agreeNum;

		//收藏数
		private String favoriteNum;

		//关注数
		private String attentionNum;

		private String toBeAttentionNum;

		//用户类型:2智慧家长，3认证专家
		private int type;

		private String toNum;

		/**
		 * Only type 2 and type 3 yield a label; every other value, including the int default 0
		 * when type was never set, yields an empty string rather than null.
		 */
		public String getDisplayIdentityName() {
			return type == 2 ? "智慧家长" : (type == 3 ? "认证专家" : "");
		}

		public List<String> getPartLabelList() {
			// Delegates to NSStringUtility.parseStringList on each call, so the result follows the
			// current partLabel; what comes back for a null or empty partLabel is decided by that
			// utility.
			return NSStringUtility.parseStringList(partLabel);
		}

		public List<String> getInterestLabelList() {
			// Same approach as getPartLabelList, applied to interestLabel.
			return NSStringUtility.parseStringList(interestLabel);
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getImgURL() {
			return imgURL;
		}

		public void setImgURL(String imgURL) {
			this.imgURL = imgURL;
		}

		public String getTrueName() {
			return trueName;
		}

		public void setTrueName(String trueName) {
			this.trueName = trueName;
		}

		public String getPartLabel() {
			return partLabel;
		}

		public void setPartLabel(String partLabel) {
			this.partLabel = partLabel;
		}

		public String getInterestLabel() {
			return interestLabel;
		}

		public void setInterestLabel(String interestLabel) {
			this.interestLabel = interestLabel;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getAttentionState() {
			return attentionState;
		}

		public void setAttentionState(int attentionState) {
			this.attentionState = attentionState;
		}

		public String getArticleNum() {
			return articleNum;
		}

		public void setArticleNum(String articleNum) {
			this.articleNum = articleNum;
		}

		public String getAskNum() {
			return askNum;
		}

		public void setAskNum(String askNum) {
			this.askNum = askNum;
		}

		/**
		 * Same value as getAnswerNum, with null given as an empty string, and exposed under its own
		 * name for the answer-button binding.
		 */
		@BindView(id = R.id.bindID_bt_my_answer)
		public String getMyAnswerNum() {
			// String.valueOf on a String returns that same text, so a non-null answerNum passes
			// through unchanged.
			return answerNum == null ? "" : String.valueOf(answerNum);
		}

		/**
		 * Unlike getMyAnswerNum, this returns null when no answer count was set.
		 */
		public String getAnswerNum() {
			return answerNum;
		}

		public void setAnswerNum(String answerNum) {
			this.answerNum = answerNum;
		}

		public String getAgreeNum() {
			return agreeNum;
		}

		public void setAgreeNum(String agreeNum) {
			this.agreeNum = agreeNum;
		}

		public String getFavoriteNum() {
			return favoriteNum;
		}

		public void setFavoriteNum(String favoriteNum) {
			this.favoriteNum = favoriteNum;
		}

		public String getAttentionNum() {
			return attentionNum;
		}

		public void setAttentionNum(String attentionNum) {
			this.attentionNum = attentionNum;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getToNum() {
			return toNum;
		}

		public void setToNum(String toNum) {
			this.toNum = toNum;
		}

		public String getToBeAttentionNum() {
			return toBeAttentionNum;
		}

		public void setToBeAttentionNum(String toBeAttentionNum) {
			this.toBeAttentionNum = toBeAttentionNum;
		}
	}
}
