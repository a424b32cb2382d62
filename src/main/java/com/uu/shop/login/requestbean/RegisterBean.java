package com.uu.shop.login.requestbean;

/**
 * Body of POST register: phone, MD5 of the password, the SMS code and an optional invitation code.
 */
public class RegisterBean {
    private String username;
    private String password;
    private String verifyCode;
    private String inviteCode;

    public RegisterBean(String phone, String pwd, String verifyCode, String inviteCode) {
        this.username = phone;
        this.password = pwd;
        this.verifyCode = verifyCode;
        this.inviteCode = inviteCode;
    }
}
