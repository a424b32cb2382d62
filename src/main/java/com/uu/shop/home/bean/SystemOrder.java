/*
 * Plain data holder for the payment order that FileOrderModel.createSystemOrder receives from
 * pay/createOrder, with one private field per value and a getter and setter for each. It does no
 * validation or conversion: times, identifiers and page values stay as text exactly as set.
 */
package com.uu.shop.home.bean;

public class SystemOrder {

    /**
     * Primitive int fields cannot hold null, so an unset id, amount, userId, status or
     * paymentChannel reads as 0, the same as a real zero.
     */
    private int id;
    private int amount;
    private int userId;
    private int status;
    private int couponsAdd;
    private int couponsSub;
    /**
     * coinAdd is a double and can carry a fraction, while coinSub is an int; code combining the
     * two gets a double, e.g. 2.5 + 1 yields 3.5, and casting that back to int drops the .5.
     */
    private double coinAdd;
    private int coinSub;
    private String payNo;
    private String extInfo;
    /**
     * The three time fields are Strings, so any date comparison or formatting must parse them
     * first; the class never checks their format.
     */
    private String payAt;
    private String paymentPlatform;
    private int paymentChannel;
    /**
     * orderIds is a single String, not a list, so any splitting into separate ids is up to the
     * caller.
     */
    private String orderIds;
    private String createdAt;
    private String updatedAt;
    private String clientType;
    /**
     * pageNumber is text, not an int, so callers needing arithmetic on it must parse it and handle
     * null.
     */
    private String pageNumber;
    private String orders;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCouponsAdd() {
        return couponsAdd;
    }

    public void setCouponsAdd(int couponsAdd) {
        this.couponsAdd = couponsAdd;
    }

    public int getCouponsSub() {
        return couponsSub;
    }

    public void setCouponsSub(int couponsSub) {
        this.couponsSub = couponsSub;
    }

    public double getCoinAdd() {
        return coinAdd;
    }

    public void setCoinAdd(double coinAdd) {
        this.coinAdd = coinAdd;
    }

    public int getCoinSub() {
        return coinSub;
    }

    public void setCoinSub(int coinSub) {
        this.coinSub = coinSub;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getPayAt() {
        return payAt;
    }

    public void setPayAt(String payAt) {
        this.payAt = payAt;
    }

    public String getPaymentPlatform() {
        return paymentPlatform;
    }

    public void setPaymentPlatform(String paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }

    public int getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(int paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }
}
