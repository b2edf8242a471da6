/*
 * Carries the ordered product to comment to CommentProductActivity as a serializable extra. Plain
 * setters fill in the order and product data. The getters marked BindView name the view that each
 * value fills, and the price getter returns formatted text rather than the raw double.
 */
package com.veldatia.bamahui.extra;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;
import com.veldatia.bamahui.utils.NSStringUtility;

import java.io.Serializable;

/**
 * The ordered product to comment, carried to CommentProductActivity, whose paddingData shows it
 * through the BindView getters.
 */
public class CommentProductActivityExtra implements Serializable {

	/**
	 * Has no BindView getter, so it travels with the extra but is not shown.
	 */
	private String orderID;

	// 商品规格ID
	private int productID;

	private String productName;

	private String productImageUrl;

	private double productPrice;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * Like orderID, not bound to a view; it is only read back by callers.
	 */
	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	@BindView(id = R.id.tv_product_name)
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@BindView(id = R.id.iv_produtct)
	public String getProductImageUrl() {
		return productImageUrl;
	}

	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}

	/**
	 * productPrice 12.5 gives "￥12.50".
	 */
	@BindView(id = R.id.tv_product_price)
	public String getDisplayProductPrice() {
		// No getter returns the raw price, so the double is readable only through this formatted
		// text.
		return "￥" + NSStringUtility.formatDisplayPrice(productPrice);
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}
}
