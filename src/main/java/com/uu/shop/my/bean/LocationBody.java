/*
 * Write-only body for an address. The same class serves add and update, and id stays 0 unless
 * setId is called.
 */
package com.uu.shop.my.bean;

/**
 * Request body of userAddress/add and userAddress/update.
 */
public class LocationBody {

    private int id;
    private String name;
    private String nickname;
    private String mobile;
    private int provinceId;
    private int cityId;
    /**
     * Null (left out of the JSON) for a city without districts.
     */
    private Integer areaId;
    private String address;
    /**
     * Starts false, so an address becomes the default only after setIsDefault(true).
     */
    private boolean isDefault;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Takes a primitive int and boxes it. areaId stays null only while this is never called, and
     * passing 0 stores 0, not null.
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
