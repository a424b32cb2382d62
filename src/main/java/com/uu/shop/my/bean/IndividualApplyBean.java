/*
 * Payload of the accp/individualBindcardApply reply, holding a token and a transaction sequence
 * number as strings, null until set.
 */
package com.uu.shop.my.bean;

public class IndividualApplyBean {

    private String token;
    private String txnSeqno;

    public String getTxnSeqno() {
        return txnSeqno;
    }

    public void setTxnSeqno(String txnSeqno) {
        this.txnSeqno = txnSeqno;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
