package com.uu.shop.home.bean;

/**
 * Answer of accp/getAccpPayResult (status 5 is paid).
 */
public class AccPayResultBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
