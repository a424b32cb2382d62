/*
 * Setters fill all three fields. sex alone also has a getter, so callers can read back the value
 * they set, and it is 0 until set.
 */
package com.uu.shop.my.bean;

/**
 * Request body of updateUserInfo.
 */
public class InformationBody {

    private String nickName;
    private int sex;
    private String avatar;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
