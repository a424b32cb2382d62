/*
 * Holds one read-only txnSeqno, the same name that IndividualVerifyBody sets.
 */
package com.uu.shop.my.bean;

/**
 * Answer of accp/withdrawal.
 */
public class WithdrawalBean {

    private String txnSeqno;

    public String getTxnSeqno() {
        return txnSeqno;
    }
}
