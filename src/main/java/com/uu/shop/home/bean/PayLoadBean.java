package com.uu.shop.home.bean;

/**
 * The WeChat mini program's app id and token inside WxWgPayBean.payload.
 */
public class PayLoadBean {

    private String appid;
    private String token;

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }
}
