/*
 * Request body for paying from the balance, with transaction number, password and keyboard random
 * key; there are no getters, so only serialisation reads it.
 */
package com.uu.shop.home.bean;

/**
 * Request body of accp/balancePay.
 */
public class BalancePayBody {

    private String txnSeqno;
    private String password;
    private String randomKey;

    public void setTxnSeqno(String txnSeqno) {
        this.txnSeqno = txnSeqno;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }
}
