package com.uu.shop.home.bean;

/**
 * Request body of pay/createOrder: the order ids joined by commas and the payment channel.
 */
public class SystemBody {

    private String orderIds;
    private int paymentChannel;

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public void setPaymentChannel(int paymentChannel) {
        this.paymentChannel = paymentChannel;
    }
}
