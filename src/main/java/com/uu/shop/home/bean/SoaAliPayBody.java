/*
 * Request body holding an int payId and the strings termLoc and termBaseStation, built through
 * setters; toString prints all three.
 */
package com.uu.shop.home.bean;

/**
 *  阿里支付
 */
public class SoaAliPayBody {

    /**
     * Int, so it reads 0 until setPayId is called.
     */
    private int payId;
    private String termLoc;
    private String termBaseStation;

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public String getTermLoc() {
        return termLoc;
    }

    public void setTermLoc(String termLoc) {
        this.termLoc = termLoc;
    }

    public String getTermBaseStation() {
        return termBaseStation;
    }

    public void setTermBaseStation(String termBaseStation) {
        this.termBaseStation = termBaseStation;
    }

    @Override
    public String toString() {
        return "SoaAliPayBody{" +
                "payId=" + payId +
                ", termLoc='" + termLoc + '\'' +
                ", termBaseStation='" + termBaseStation + '\'' +
                '}';
    }
}
