/*
 * Holds one SKU's fields: ids linking it to its goods and spec, its attribute name and image,
 * several price and coupon numbers, coin, stock, weight and timestamps. The class has only getters
 * and setters, with no validation or derived values. Every field keeps its Java default until it
 * is set: null for strings and zero for numbers.
 */
package com.uu.shop.home.bean;

/**
 * 商品具体规格
 */
public class GoodsSkuBean {

    private int id;
    private int goodsId;
    /**
     * Kept as a String, the same type GoodsSkuBody sends, so the value passes through without
     * conversion.
     */
    private String specSkuId;   //规格id
    private String goodsAttr;   //规格名称
    private int imageId;
    private String imageUrl;    //商品规格图
    /**
     * The price fields are ints and cannot hold fractions, so any fractional amount must be
     * expressed in a unit chosen outside this class.
     */
    private int goodsPrice;     //商品的价格
    private int marketValue;    //建议零售价
    private int wholesalePrice; //批发价
    private int coupons;  //优惠券
    /**
     * couponsType is a bare int, with no named values defined here.
     */
    private int couponsType;
    /**
     * coin is a double, unlike the int price fields.
     */
    private double coin;   //能量币
    private int stockNum;  //库存
    /**
     * This is a double, while SingleOrder stores goodsWeight as an int. Copying across needs a
     * narrowing cast that drops the fraction, so 1.5 becomes 1.
     */
    private double goodsWeight; //重量
    /**
     * The timestamps are kept as unparsed strings.
     */
    private String createdAt;
    private String updatedAt;
    /**
     * coinType is a String, separate from the numeric coin amount.
     */
    private String coinType;

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(int marketValue) {
        this.marketValue = marketValue;
    }

    public int getWholesalePrice() {
        return wholesalePrice;
    }

    public void setWholesalePrice(int wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public int getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(int couponsType) {
        this.couponsType = couponsType;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
