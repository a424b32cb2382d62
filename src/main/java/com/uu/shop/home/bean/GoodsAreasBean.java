package com.uu.shop.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One goods area (origin) from goods/getGoodsAreas. It travels in a Bundle to SingleActivity. type
 * marks the area chosen on the category page (1) and the others (0); the server does not send it.
 */
public class GoodsAreasBean implements Serializable, MultiItemEntity {

    private int id;
    private String name;
    private String imageUrl;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
