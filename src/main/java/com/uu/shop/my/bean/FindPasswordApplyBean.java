/*
 * Holds one read-only token; FindPasswordVerifyBody has a token field of its own to fill.
 */
package com.uu.shop.my.bean;

/**
 * Answer of accp/findPasswordApply.
 */
public class FindPasswordApplyBean {

    private String token;

    public String getToken() {
        return token;
    }
}
