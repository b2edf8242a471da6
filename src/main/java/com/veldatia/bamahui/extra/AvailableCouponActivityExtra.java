/*
 * Serializable holder for a seller ID, an order total kept as a string, and a selected coupon ID,
 * exposed through plain getters and setters. An unset couponID reads as 0, and the strings read as
 * null.
 */
package com.veldatia.bamahui.extra;

import java.io.Serializable;

public class AvailableCouponActivityExtra implements Serializable {

    // 卖家ID
    private String sellerID;
    // 原订单总额
    private String totalAmount;
    // 选中的优惠券ID
    private int couponID;

    public String getSellerID() {
        return sellerID;
    }

    public void setSellerID(String sellerID) {
        this.sellerID = sellerID;
    }

    /**
     * The total comes back exactly as it was set, since no numeric parsing or formatting happens
     * here.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getCouponID() {
        return couponID;
    }

    public void setCouponID(int couponID) {
        this.couponID = couponID;
    }

}
