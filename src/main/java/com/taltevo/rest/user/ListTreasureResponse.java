/*
 * Bundles counts, link strings and flag values for one treasure listing into a plain bean whose
 * boxed fields stay null until they are set.
 */
package com.taltevo.rest.user;

/**
 * The result of a list treasure call.
 */
public class ListTreasureResponse {
    /**
     * A Byte, so only values from -128 to 127 fit; no Byte field in this class is tied to an enum
     * here.
     */
    private Byte activityDefaultListStyle;
    private String applyShopUrl;
    /**
     * couponCount and orderCount are Integer counts, while myCoupon is a String, so the coupon
     * count and the coupon field have to be read separately.
     */
    private Integer couponCount;
    /**
     * An Integer rather than a Boolean, so any int value or null can arrive and nothing here says
     * which values mean applied.
     */
    private Integer isAppliedShop;
    private String myCoupon;
    private String myOrderUrl;
    private Integer orderCount;
    /**
     * The two shakeOpenDoor fields are separate Bytes, and each can be set or left null on its
     * own.
     */
    private Byte shakeOpenDoorNamespace;
    private Byte shakeOpenDoorUser;

    public Byte getActivityDefaultListStyle() {
        return activityDefaultListStyle;
    }

    public void setActivityDefaultListStyle(Byte activityDefaultListStyle) {
        this.activityDefaultListStyle = activityDefaultListStyle;
    }

    public String getApplyShopUrl() {
        return applyShopUrl;
    }

    public void setApplyShopUrl(String applyShopUrl) {
        this.applyShopUrl = applyShopUrl;
    }

    public Integer getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(Integer couponCount) {
        this.couponCount = couponCount;
    }

    public Integer getIsAppliedShop() {
        return isAppliedShop;
    }

    public void setIsAppliedShop(Integer isAppliedShop) {
        this.isAppliedShop = isAppliedShop;
    }

    public String getMyCoupon() {
        return myCoupon;
    }

    public void setMyCoupon(String myCoupon) {
        this.myCoupon = myCoupon;
    }

    public String getMyOrderUrl() {
        return myOrderUrl;
    }

    public void setMyOrderUrl(String myOrderUrl) {
        this.myOrderUrl = myOrderUrl;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Byte getShakeOpenDoorNamespace() {
        return shakeOpenDoorNamespace;
    }

    public void setShakeOpenDoorNamespace(Byte shakeOpenDoorNamespace) {
        this.shakeOpenDoorNamespace = shakeOpenDoorNamespace;
    }

    public Byte getShakeOpenDoorUser() {
        return shakeOpenDoorUser;
    }

    public void setShakeOpenDoorUser(Byte shakeOpenDoorUser) {
        this.shakeOpenDoorUser = shakeOpenDoorUser;
    }
}
