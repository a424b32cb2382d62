/*
 * Request body for order/orderUpdate, carrying the order id, a user address id and a buyer remark.
 * The int ids hold 0 and the remark null until set.
 */
package com.uu.shop.my.bean;

public class OrderUpdateBody {

    private int id;
    private int userAddressId;
    private String buyerRemark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }
}
