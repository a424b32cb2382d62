package com.uu.shop.home.bean;

/**
 * One order created by order/createOrder.
 */
public class CreateOrderBean {

    private int id;

    public int getId() {
        return id;
    }
}
