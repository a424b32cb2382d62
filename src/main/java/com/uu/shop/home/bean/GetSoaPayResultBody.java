/*
 * Holds the order number soa/aliPay returned, to ask about that payment.
 */
package com.uu.shop.home.bean;

/**
 * Request body of soa/getSoaPayResult.
 */
public class GetSoaPayResultBody {

    private String outOrderNo;

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }
}
