/*
 * Represents an order-detail response: a status code and one OrderDetail with contact, seller,
 * amounts, payment method, state, times and a coupon count. It also has an AddessInfo for delivery
 * and billing, and a list of OrderProductItem lines. All three nested types are static, so they
 * can be built without an outer instance. Getters marked with BindView build screen text, mostly
 * by putting a Chinese label before a raw value or before a price formatted by NSStringUtility.
 * Some texts combine fields: the item count sums every line's number string, the discount adds
 * rebateAmount and couponAmount, and the shown order number uses recordID rather than orderID.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.convert.ConvertUtility;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailResult {

	private int statusCode;

	/**
	 * Not initialised here, so getObjData returns null until setObjData has been called.
	 */
	private OrderDetail objData;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public OrderDetail getObjData() {
		return objData;
	}

	public void setObjData(OrderDetail objData) {
		this.objData = objData;
	}

	public static class OrderDetail {

		private AddessInfo addessInfo;

		private int orderType;

		private String contractName;

		private String contract;

		private String orderID;

		//用于显示的订单号
		private String recordID;

		private int state;

		private String stateName;

		//0未评论,1已评论
		private int commentState;

		private double totalAmount;

		private double freight;

		private double couponAmount;

		private int payMethod;

		private double rebateAmount;

		private double rebatePayAmount;

		private double proTotalAmount;

		private String sellerName;

		private int sellerID;

		private String createTime;

		private String payTime;

		private int couponCount;

		/**
		 * Can be null until set; getDetailList replaces null with an empty list on first access,
		 * while getProductNumer checks for null itself and leaves the field untouched.
		 */
		private List<OrderProductItem> detailList;

		@BindView(id = R.id.bindID_tv_coupon)
		public String getCouponCountDesc() {
			// %d takes the int couponCount, so 3 gives 优惠券(3) and a never-set count gives 优惠券(0).
			return String.format("优惠券(%d)", couponCount);
		}

		public AddessInfo getAddessInfo() {
			return addessInfo;
		}

		public void setAddessInfo(AddessInfo addessInfo) {
			this.addessInfo = addessInfo;
		}

		public int getOrderType() {
			return orderType;
		}

		public void setOrderType(int orderType) {
			this.orderType = orderType;
		}

		@BindView(id = R.id.bindID_tv_contract_name)
		public String getContractName() {
			return contractName;
		}

		public void setContractName(String contractName) {
			this.contractName = contractName;
		}

		@BindView(id = R.id.bindID_tv_contract_tel)
		public String getContract() {
			return contract;
		}

		public void setContract(String contract) {
			this.contract = contract;
		}

		/**
		 * 商品数量
		 */
		@BindView(id = R.id.bindID_tv_all_product)
		public String getProductNumer() {
			int number = 0;

			// Reads the field directly instead of calling getDetailList, so a null list counts as
			// zero items without creating a list.
			if (detailList != null) {
				for (int i = 0; i < detailList.size(); i++) {
					// Each line's number is a String converted by ConvertUtility.StrToInt with 0
					// as its second argument; if two lines convert to 2 and 3, the method returns
					// 共5件商品.
					number = number + ConvertUtility.StrToInt(detailList.get(i).getNumber(), 0);
				}
			}

			return String.format("共%d件商品", number);
		}

		@BindView(id = R.id.bindID_tv_subtract)
		public String getSubAmount() {
			// Adds the two discounts as doubles before formatting, so rebateAmount 3.5 and
			// couponAmount 10 are shown as one figure for 13.5.
			return "优惠金额: ￥" + NSStringUtility.formatDisplayPrice(rebateAmount + couponAmount);
		}

		@BindView(id = R.id.bindID_tv_order_pay_price_total)
		public String getDisplayTotalAmount() {
			// Shows totalAmount, while the tv_price view below shows proTotalAmount; the two are
			// separate fields and neither is computed from the other here.
			return "支付金额: ￥" + NSStringUtility.formatDisplayPrice(totalAmount);
		}

		public String getOrderID() {
			return orderID;
		}

		@BindView(id = R.id.bindID_tv_order_number)
		public String getDisplayOrderID() {
			// Uses recordID, which the field note marks as the number for display, not orderID;
			// string concatenation turns a null recordID into the text null.
			return "订单号: " + recordID;
		}

		public void setOrderID(String orderID) {
			this.orderID = orderID;
		}

		@BindView(id = R.id.bindID_tv_supplier_name)
		public String getSellerName() {
			return sellerName;
		}

		public void setSellerName(String sellerName) {
			this.sellerName = sellerName;
		}

		public String getRecordID() {
			return recordID;
		}

		public void setRecordID(String recordID) {
			this.recordID = recordID;
		}

		public double getTotalAmount() {
			return totalAmount;
		}

		@BindView(id = R.id.tv_price)
		public String getDisplayProTotalAmount() {
			// Goes through getProTotalAmount rather than the field, though both give
			// proTotalAmount as stored; the result gets a ￥ prefix.
			return "￥" + NSStringUtility.formatDisplayPrice(getProTotalAmount());
		}

		public void setTotalAmount(double totalAmount) {
			this.totalAmount = totalAmount;
		}

		public double getFreight() {
			return freight;
		}

		@BindView(id = R.id.bindID_tv_pay_price_tip)
		public String getDisplayFreight() {
			// freight is formatted and wrapped with its label inside parentheses, so this text
			// reads as a note beside the total.
			return String.format("(含运费￥%s)", NSStringUtility.formatDisplayPrice(freight));
		}

		public void setFreight(double freight) {
			this.freight = freight;
		}

		public double getCouponAmount() {
			return couponAmount;
		}

		public void setCouponAmount(double couponAmount) {
			this.couponAmount = couponAmount;
		}

		public double getRebateAmount() {
			return rebateAmount;
		}

		public void setRebateAmount(double rebateAmount) {
			this.rebateAmount = rebateAmount;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		@BindView(id = R.id.bindID_tv_order_method)
		public String getDiplayPayMethod() {
			// Starts from 未支付, and only codes 1 to 6 replace it, so payMethod 2 gives 支付方式:微信,
			// while 0, 7 or any other value gives 支付方式:未支付. The local named state hides the state
			// field only inside this method.
			String state = "未支付";
			switch (payMethod) {
				case 1:
					state = "支付宝";
					break;
				case 2:
					state = "微信";
					break;
				case 3:
					state = "优惠券";
					break;
				case 4:
					state = "商城返利";
					break;
				case 5:
					state = "系统";
					break;
				case 6:
					state = "免费";
					break;
			}
			return String.format("支付方式:%s", state);
		}

		public int getPayMethod() {
			return payMethod;
		}

		public void setPayMethod(int payMethod) {
			this.payMethod = payMethod;
		}

		public String getStateName() {
			return stateName;
		}

		@BindView(id = R.id.bindID_tv_status)
		public String getDisplayStateName() {
			// As with the other label getters here, concatenation turns a null stateName into the
			// text null rather than throwing.
			return "状态: " + stateName;
		}

		public void setStateName(String stateName) {
			this.stateName = stateName;
		}

		public int getCommentState() {
			return commentState;
		}

		public void setCommentState(int commentState) {
			this.commentState = commentState;
		}

		@BindView(id = R.id.bindID_tv_time)
		public String getDisplayCreateTime() {
			// A null createTime likewise prints as 下单时间: null.
			return "下单时间: " + createTime;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getPayTime() {
			return payTime;
		}

		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}

		public List<OrderProductItem> getDetailList() {
			// Stores the new empty list in the field, so later calls return the same instance and
			// items added through it persist.
			if (detailList == null) {
				detailList = new ArrayList<>();
			}
			return detailList;
		}

		public void setDetailList(List<OrderProductItem> detailList) {
			this.detailList = detailList;
		}

		public int getSellerID() {
			return sellerID;
		}

		public void setSellerID(int sellerID) {
			this.sellerID = sellerID;
		}

		public double getRebatePayAmount() {
			return rebatePayAmount;
		}

		public void setRebatePayAmount(double rebatePayAmount) {
			this.rebatePayAmount = rebatePayAmount;
		}

		public double getProTotalAmount() {
			return proTotalAmount;
		}

		public void setProTotalAmount(double proTotalAmount) {
			this.proTotalAmount = proTotalAmount;
		}

		public int getCouponCount() {
			return couponCount;
		}

		public void setCouponCount(int couponCount) {
			this.couponCount = couponCount;
		}

		/**
		 * Static nested class for one ordered product. Its number is a String, which
		 * getProductNumer converts to an int and getDisplayNumber prints as is.
		 */
		public static class OrderProductItem {

			private int itemID;

			private int productID;

			private String number;

			private String productName;

			private double marketPrice;

			private double price;

			private String imgURL;

			private String remainTime;

			//0、普通,1代表秒杀
			private int type;

			private String typeName;

			private int sellerID;

			private String url;

			private int saleID;

			private String timestamp;

			public String getRemainTime() {
				return remainTime;
			}

			public void setRemainTime(String remainTime) {
				this.remainTime = remainTime;
			}

			public int getItemID() {
				return itemID;
			}

			@BindView(id = R.id.tv_price)
			public String getDisplayPrice() {
				// Rounds price with NSStringUtility.roundPrice, turns the result into text with
				// String.valueOf, passes that to formatPrice, then prefixes ￥.
				return "￥" + NSStringUtility.formatPrice(String.valueOf(NSStringUtility.roundPrice(price)));
			}

			@BindView(id = R.id.tv_number)
			public String getDisplayNumber() {
				// Prints the raw number string after x, so "2" shows as x2 and an unset number as
				// xnull.
				return "x" + number;
			}

			public void setItemID(int itemID) {
				this.itemID = itemID;
			}

			public int getProductID() {
				return productID;
			}

			public void setProductID(int productID) {
				this.productID = productID;
			}

			public String getNumber() {
				return number;
			}

			public void setNumber(String number) {
				this.number = number;
			}

			@BindView(id = R.id.tv_title)
			public String getProductName() {
				return productName;
			}

			public void setProductName(String productName) {
				this.productName = productName;
			}

			public double getMarketPrice() {
				return marketPrice;
			}

			public void setMarketPrice(double marketPrice) {
				this.marketPrice = marketPrice;
			}

			public double getPrice() {
				return price;
			}

			public void setPrice(double price) {
				this.price = price;
			}

			@BindView(id = R.id.iv_content)
			public String getImgURL() {
				return imgURL;
			}

			public void setImgURL(String imgURL) {
				this.imgURL = imgURL;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public String getTypeName() {
				return typeName;
			}

			public void setTypeName(String typeName) {
				this.typeName = typeName;
			}

			public int getSellerID() {
				return sellerID;
			}

			public void setSellerID(int sellerID) {
				this.sellerID = sellerID;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public int getSaleID() {
				return saleID;
			}

			public void setSaleID(int saleID) {
				this.saleID = saleID;
			}

			public String getTimestamp() {
				return timestamp;
			}

			public void setTimestamp(String timestamp) {
				this.timestamp = timestamp;
			}
		}

		/**
		 * Static nested class whose fields are public and also wrapped by getters and setters, so
		 * code may read or write them either way. The name, mobile and address getters carry
		 * BindView ids.
		 */
		public static class AddessInfo {

			public String userName;

			public String mobile;

			public String address;

			public String billNo;

			//发票抬头
			public String billCompany;

			@BindView(id = R.id.bindID_tv_word_beizhu_name)
			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			@BindView(id = R.id.bindID_tv_word_beizhu_mobile)
			public String getMobile() {
				return mobile;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			@BindView(id = R.id.bindID_tv_word_beizhu)
			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public String getBillNo() {
				return billNo;
			}

			public void setBillNo(String billNo) {
				this.billNo = billNo;
			}

			public String getBillCompany() {
				return billCompany;
			}

			public void setBillCompany(String billCompany) {
				this.billCompany = billCompany;
			}
		}
	}
}
