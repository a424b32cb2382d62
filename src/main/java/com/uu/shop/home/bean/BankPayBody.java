/*
 * Request body for paying by bound card: the balance body's fields plus the card's id, set through
 * setters and never read here.
 */
package com.uu.shop.home.bean;

/**
 * Request body of accp/bankPay.
 */
public class BankPayBody {

    private String txnSeqno;
    /**
     * An unset card id stays 0 rather than being left out.
     */
    private int bankCardId;
    private String password;
    private String randomKey;

    public void setTxnSeqno(String txnSeqno) {
        this.txnSeqno = txnSeqno;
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
