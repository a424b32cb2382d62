package com.uu.shop.my.bean;

/**
 * Request body of accp/balanceToAccp: the amount in cents and the balance it comes from ("1"
 * general, "2" exclusive).
 */
public class AmountBody {

    private double amount;
    private String type;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
