package com.uu.shop.home.bean;

import java.util.List;

/**
 * Request body of goods/getGoods: a keyword search, or a category with an area and tags. Fields
 * never set are left out of the JSON, except the ints, which are sent as 0.
 */
public class SingleRequestBody {

    private String goodsName;
    private String categoryId;
    private int areaId;
    private List<Integer> tagIds;
    private int pageNumber;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
