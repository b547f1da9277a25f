/*
 * Carries one entry of the user's order list: the bought item's id, type and name, the order
 * number and time, and the payment price, type, status and times. The getters return the fields
 * unchanged, except that price and status never come back null.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 我的订单。commdityType：COMMODITY_CLASS、COMMODITY_PACKAGE、MEMBER、INTEGRAL、
 * COMMODITY_CLASS_REBUY；payStatus：支付成功、汇款中、支付失败、未支付。
 */
public class OrderBean {

    private long id;
    private int commodityId;
    private String commdityType;
    private String commodityName;
    private String orderNum;
    private String orderTime;
    /**
     * A boxed Double, so an absent price stays null here until getPayPrice turns it into 0.
     */
    private Double payPrice;
    private String payType;
    /**
     * May be null; getPayStatus turns that into an empty string, so callers can compare the result
     * without a null check.
     */
    private String payStatus;
    private String payTime;
    private String payTimeStr;

    public long getId() {
        return id;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommdityType() {
        return commdityType;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    /**
     * A missing price reads as 0.
     */
    public Double getPayPrice() {
        return payPrice == null ? Double.valueOf(0) : payPrice;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * A missing status reads as an empty string.
     */
    public String getPayStatus() {
        return payStatus == null ? "" : payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }
}
