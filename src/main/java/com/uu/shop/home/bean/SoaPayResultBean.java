package com.uu.shop.home.bean;

/**
 * Answer of soa/getSoaPayResult (status 4 is not paid).
 */
public class SoaPayResultBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
