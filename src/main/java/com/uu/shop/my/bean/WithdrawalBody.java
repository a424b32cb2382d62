package com.uu.shop.my.bean;

/**
 * Request body of accp/withdrawal: the amount in cents, the bank card and the encrypted pay
 * password.
 */
public class WithdrawalBody {

    private double amount;
    private int bankCardId;
    private String password;
    private String randomKey;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBankCardId(int bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }
}
