/*
 * Holds one page of messages from a reply: a status code and a list of CommonMessageItem objects.
 * Seven of the item's getters carry @BindView with a view id, pairing that field with a view. The
 * rest (id, status, action, actionType and sourceType) have no annotation. getList shields callers
 * from a missing list.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of messages of a single category (GetMessageList). The same item class serves every
 * category; each row layout binds only the getters whose view it holds.
 */
public class CommonMessageListResult {

	private int statusCode;

	/**
	 * The field shares its name with the List type. This compiles because Java resolves type names
	 * and variable names separately, so List<...> in declarations still means java.util.List.
	 */
	private List<CommonMessageItem> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a missing List gives a new empty list that is not stored.
	 */
	public List<CommonMessageItem> getList() {
		// Items added to the empty fallback list are lost, since it is not kept; use setList to
		// store items.
		return List == null ? new ArrayList<CommonMessageListResult.CommonMessageItem>() : List;
	}

	public void setList(List<CommonMessageItem> list) {
		// Stores the given reference as is, null included; getList then stands in an empty list
		// for the null.
		List = list;
	}

	/**
	 * Static, so items can be created without an enclosing CommonMessageListResult instance.
	 */
	public static class CommonMessageItem {

		// 消息ID，标记已读时作为IDList发送
		private int id;

		// 0未读，1已读
		private int status;

		private String title;

		private String content;

		private String createTime;

		// 跳转目标：文章、问题、回答、商品、订单的ID，或网页地址（广播）
		private String action;

		// 跳转类型，见PreviewDetailManager.getMessageIntent
		private int actionType;

		// 订单消息：1红 2蓝 其他灰；资产消息：2时显示优惠券状态
		private int sourceType;

		// 广播图片
		private String imgURL;

		// 现金券金额
		private String price;

		// 现金券使用条件
		private String limitPrice;

		// 现金券状态
		private String couponState;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		/**
		 * The annotation's id must match a view in the row layout.
		 */
		@BindView(id = R.id.tv_title)
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		@BindView(id = R.id.tv_content)
		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		@BindView(id = R.id.tv_create_time)
		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public int getActionType() {
			return actionType;
		}

		public void setActionType(int actionType) {
			this.actionType = actionType;
		}

		public int getSourceType() {
			return sourceType;
		}

		public void setSourceType(int sourceType) {
			this.sourceType = sourceType;
		}

		/**
		 * This is the one annotated getter that returns an image address rather than text.
		 */
		@BindView(id = R.id.iv_content)
		public String getImgURL() {
			return imgURL;
		}

		public void setImgURL(String imgURL) {
			this.imgURL = imgURL;
		}

		@BindView(id = R.id.tv_price)
		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		@BindView(id = R.id.tv_limit_price)
		public String getLimitPrice() {
			return limitPrice;
		}

		public void setLimitPrice(String limitPrice) {
			this.limitPrice = limitPrice;
		}

		@BindView(id = R.id.tv_coupon_state)
		public String getCouponState() {
			return couponState;
		}

		public void setCouponState(String couponState) {
			this.couponState = couponState;
		}
	}
}
