package com.uu.shop.my.bean;

/**
 * Pairs a phone string with an integer type. The only constructor takes phone before type, so
 * there is no no-argument constructor.
 */
public class ServicePhoneBean {

    private int Type;
    private String Phone;

    public ServicePhoneBean(String phone, int type) {
        Phone = phone;
        Type = type;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
