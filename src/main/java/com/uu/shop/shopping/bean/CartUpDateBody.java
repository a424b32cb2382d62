/*
 * Request body that CarModel.cartUpdate posts to cart/update. id selects the existing cart entry,
 * and goodsSkuId and goodsNum carry its new SKU and quantity. All fields are 0 when it is built
 * with the empty constructor.
 */
package com.uu.shop.shopping.bean;

public class CartUpDateBody {

    private int id;
    private int goodsSkuId;
    private int goodsNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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



    public CartUpDateBody(){}
    public CartUpDateBody(int id, int goodsSkuId, int goodsNum) {
        this.id = id;
        this.goodsSkuId = goodsSkuId;
        this.goodsNum = goodsNum;
    }
}
