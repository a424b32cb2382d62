package com.uu.shop.my.bean;

/**
 * The region names held as a JSON text in an address's areaInfo.
 */
public class AreaInFoBean {

    private String province;
    private String city;
    private String area;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
