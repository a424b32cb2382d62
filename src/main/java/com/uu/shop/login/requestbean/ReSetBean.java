package com.uu.shop.login.requestbean;

/**
 * Body of POST resetPassword: phone, MD5 of the new password and the SMS code.
 */
public class ReSetBean {
    private String username;
    private String password;
    private String verifyCode;

    public ReSetBean(String phone, String pwd, String verifyCode) {
        this.username = phone;
        this.password = pwd;
        this.verifyCode = verifyCode;
    }
}
