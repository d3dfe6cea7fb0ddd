/*
 * Holds only a coupon id, read through a getter; it is 0 when unset.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 优惠券
 */
public class CouponBean {

    private int couponid;

    public int getCouponid() {
        return couponid;
    }
}
