/*
 * Write-only body. id names the card, and password and randomKey are set together, as in
 * WithdrawalBody.
 */
package com.uu.shop.my.bean;

/**
 * Request body of accp/unlinkedacct (unbind a bank card).
 */
public class UnlinkedAcctBody {

    private int id;
    private String password;
    private String randomKey;

    public void setId(int id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }
}
