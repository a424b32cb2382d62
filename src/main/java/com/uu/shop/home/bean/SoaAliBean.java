package com.uu.shop.home.bean;

/**
 * Answer of soa/aliPay: the order number to ask about later and the page to pay on.
 */
public class SoaAliBean {

    private String outOrderNo;
    private String url;

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getUrl() {
        return url;
    }
}
