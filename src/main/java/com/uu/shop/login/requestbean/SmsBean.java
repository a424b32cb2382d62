package com.uu.shop.login.requestbean;

/**
 * Body of POST registerSms and resetSms: the phone that gets the code.
 */
public class SmsBean {
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
