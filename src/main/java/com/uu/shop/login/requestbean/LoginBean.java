package com.uu.shop.login.requestbean;

/**
 * Body of POST login: the phone number and the MD5 of the password.
 */
public class LoginBean {
    private String username;
    private String password;

    public LoginBean(String phone, String pwd) {
        this.username = phone;
        this.password = pwd;
    }
}
