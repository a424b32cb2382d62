/*
 * Request body naming a product by goodsId and one spec combination by the String specSkuId;
 * toString prints both.
 */
package com.uu.shop.home.bean;

/**
 * 商品选规格
 */
public class GoodsSkuBody {

    private int goodsId;
    /**
     * Null until setSpecSkuId is called.
     */
    private String specSkuId;

    @Override
    public String toString() {
        return "GoodsSkuBody{" +
                "goodsId=" + goodsId +
                ", specSkuId='" + specSkuId + '\'' +
                '}';
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getSpecSkuId() {
        return specSkuId;
    }

    public void setSpecSkuId(String specSkuId) {
        this.specSkuId = specSkuId;
    }
}
