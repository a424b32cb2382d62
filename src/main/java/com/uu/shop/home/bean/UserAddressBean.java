package com.uu.shop.home.bean;

/**
 * The default delivery address from userAddress/getDefaultUserAddress. areaInfo is a JSON text
 * {"province","city","area"}.
 */
public class UserAddressBean {

    private int id;
    private String name;
    private String mobile;
    private String areaInfo;
    private String address;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public String getAddress() {
        return address;
    }
}
