package com.uu.shop.my.bean;

/**
 * Request body of accp/findPasswordVerify (a new pay password with the SMS code).
 */
public class FindPasswordVerifyBody {

    private String password;
    private String randomKey;
    private String token;
    private String verifyCode;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
