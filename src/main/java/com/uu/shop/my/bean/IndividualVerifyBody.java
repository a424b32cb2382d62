package com.uu.shop.my.bean;

/**
 * Request body of accp/individualBindcardVerify (the SMS code for binding a card).
 */
public class IndividualVerifyBody {

    private String token;
    private String txnSeqno;
    private String verifyCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTxnSeqno(String txnSeqno) {
        this.txnSeqno = txnSeqno;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
