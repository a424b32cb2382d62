package com.uu.shop.home.bean;

/**
 * One featured goods item from goods/featuredGoods.
 */
public class HandpickBean {

    private int id;
    private String goodsName;
    private String goodsThumbnailUrl;
    private MinSkuBean minSku;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsThumbnailUrl() {
        return goodsThumbnailUrl;
    }

    public MinSkuBean getMinSku() {
        return minSku;
    }

    /**
     * The goods' cheapest SKU; prices are in cents.
     */
    public static class MinSkuBean extends GoodsSkuBean {
    }
}
