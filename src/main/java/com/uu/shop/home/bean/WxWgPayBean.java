package com.uu.shop.home.bean;

/**
 * Answer of accp/wgPay. payload is a JSON text that PayLoadBean reads.
 */
public class WxWgPayBean {

    private String payload;

    public String getPayload() {
        return payload;
    }
}
