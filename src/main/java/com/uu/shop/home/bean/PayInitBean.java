package com.uu.shop.home.bean;

/**
 * Answer of accp/payInit. random is a JSON text that Random reads.
 */
public class PayInitBean {

    private int id;
    private String txnSeqno;
    private String random;

    public int getId() {
        return id;
    }

    public String getTxnSeqno() {
        return txnSeqno;
    }

    public String getRandom() {
        return random;
    }
}
