/*
 * Carries one order line: a SKU's fields plus amount, name and a precomputed totalPrices. It
 * implements both Serializable and Parcelable, so it can go into an Intent or Bundle either way.
 * On the Parcel path, writeToParcel writes every field and the Parcel constructor, called through
 * CREATOR, reads them back. The two lists must keep the same order and matching types, because a
 * Parcel stores values without field names.
 */
package com.uu.shop.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 单笔订单
 */
public class SingleOrder implements Serializable, Parcelable {

    /**
     * amount is text while totalPrices is a float; the class never derives one from the other.
     */
    private String amount;
    private float totalPrices;
    private String name;
    private int id;
    private int goodsId;
    private String specSkuId;
    private String goodsAttr;
    private int imageId;
    private String imageUrl;
    private int goodsPrice;
    private int marketValue;
    private int wholesalePrice;
    private int coupons;
    private int couponsType;
    private double coin;
    private int stockNum;
    /**
     * This is an int here, whereas GoodsSkuBean keeps weight as a double.
     */
    private int goodsWeight;
    private String createdAt;
    private String updatedAt;
    private String coinType;

    public float getTotalPrices() {
        return totalPrices;
    }

    public void setTotalPrices(float totalPrices) {
        this.totalPrices = totalPrices;
    }

    /**
     * Leaves every field at its Java default, null strings and zero numbers, for setters to fill.
     */
    public SingleOrder() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. If the id and goodsId reads were swapped,
     * an order with id 5 and goodsId 9 would come back as id 9 and goodsId 5 with no error,
     * because a Parcel checks no names.
     */
    public SingleOrder(Parcel in) {
        amount = in.readString();
        // Types must pair as well: the float written for totalPrices is read with readFloat.
        totalPrices = in.readFloat();
        name = in.readString();
        id = in.readInt();
        goodsId = in.readInt();
        specSkuId = in.readString();
        goodsAttr = in.readString();
        imageId = in.readInt();
        imageUrl = in.readString();
        goodsPrice = in.readInt();
        marketValue = in.readInt();
        wholesalePrice = in.readInt();
        coupons = in.readInt();
        couponsType = in.readInt();
        // coin is the only double in the stream, so readDouble appears only here.
        coin = in.readDouble();
        stockNum = in.readInt();
        goodsWeight = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        // The last read matches the last write, coinType. A new field must go at the same position
        // in both methods.
        coinType = in.readString();
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    /**
     * Lists all twenty fields in declaration order.
     */
    @Override
    public String toString() {
        return "SingleOrder{" +
                "amount='" + amount + '\'' +
                ", totalPrices=" + totalPrices +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", goodsId=" + goodsId +
                ", specSkuId='" + specSkuId + '\'' +
                ", goodsAttr='" + goodsAttr + '\'' +
                ", imageId=" + imageId +
                ", imageUrl='" + imageUrl + '\'' +
                ", goodsPrice=" + goodsPrice +
                ", marketValue=" + marketValue +
                ", wholesalePrice=" + wholesalePrice +
                ", coupons=" + coupons +
                ", couponsType=" + couponsType +
                ", coin=" + coin +
                ", stockNum=" + stockNum +
                ", goodsWeight=" + goodsWeight +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", coinType='" + coinType + '\'' +
                '}';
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

    public int getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(int goodsWeight) {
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

    /**
     * 0 means the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings may be null here: Parcel.writeString accepts null, and readString returns it as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first write; the Parcel constructor's first read must take this same string.
        dest.writeString(amount);
        dest.writeFloat(totalPrices);
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeInt(goodsId);
        dest.writeString(specSkuId);
        dest.writeString(goodsAttr);
        dest.writeInt(imageId);
        dest.writeString(imageUrl);
        dest.writeInt(goodsPrice);
        dest.writeInt(marketValue);
        dest.writeInt(wholesalePrice);
        dest.writeInt(coupons);
        dest.writeInt(couponsType);
        dest.writeDouble(coin);
        dest.writeInt(stockNum);
        dest.writeInt(goodsWeight);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(coinType);
    }

    /**
     * The Parcelable framework looks up this static CREATOR to rebuild objects. createFromParcel
     * hands the parcel to the constructor above.
     */
    public static final Creator<SingleOrder> CREATOR = new Creator<SingleOrder>() {
        @Override
        public SingleOrder createFromParcel(Parcel in) {
            return new SingleOrder(in);
        }

        @Override
        public SingleOrder[] newArray(int size) {
            // Allocates an array of null slots for the framework to fill.
            return new SingleOrder[size];
        }
    };
}
