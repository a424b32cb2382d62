/*
 * Read-only view of the logged-in user's profile. Each private field has only a getter, so nothing
 * in this class changes a value once it has been filled.
 */
package com.uu.shop.login.requestbean;

/**
 * The logged-in user as the server describes it.
 */
public class UserInFoBean {
    private String realName;
    private String idCard;
    private int sex;
    private String inviteCode;
    /**
     * kyc is a plain flag, and its getter is isKyc rather than getKyc.
     */
    private boolean kyc;
    private String nickName;
    private String avatar;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getSex() {
        return sex;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public boolean isKyc() {
        return kyc;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
