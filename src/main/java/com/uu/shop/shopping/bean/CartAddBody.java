/*
 * Request body that CarModel.CarAdd posts to cart/add, naming the goods, its SKU and the quantity
 * to add. It is Serializable, so it can travel in a Bundle or Intent, and unset fields stay 0.
 */
package com.uu.shop.shopping.bean;

import java.io.Serializable;

public class CartAddBody implements Serializable {

    private int goodsId;
    private int goodsSkuId;
    private int goodsNum;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(int goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
