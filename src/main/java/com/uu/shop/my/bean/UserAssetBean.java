/*
 * Payload of userAsset/getUserAsset, fetched by both InformationModel and MyModel. It holds five
 * int figures (available balance, balance, coupon, accp balance, bound card number) and a string
 * coin value.
 */
package com.uu.shop.my.bean;

public class UserAssetBean {

    private int availableBalance;
    private int balance;
    private int coupon;
    private int accpBalance;
    private int bindCardNum;
    /**
     * Unlike the other asset figures, coin is a String, so callers must parse it before any
     * arithmetic and handle null when it is unset.
     */
    private String coin;

    public int getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(int availableBalance) {
        this.availableBalance = availableBalance;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getAccpBalance() {
        return accpBalance;
    }

    public void setAccpBalance(int accpBalance) {
        this.accpBalance = accpBalance;
    }

    public int getBindCardNum() {
        return bindCardNum;
    }

    public void setBindCardNum(int bindCardNum) {
        this.bindCardNum = bindCardNum;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
