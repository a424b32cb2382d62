package com.uu.shop.home.bean;

/**
 * One banner of home/getBanners/indexBanner.
 */
public class BannerBean {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
