/*
 * getId and setId read and write txnSeqno; no id field exists.
 */
package com.uu.shop.home.bean;

/**
 * ID实体类
 */
public class StringBody {
    private String txnSeqno;

    public String getId() {
        return txnSeqno;
    }

    public void setId(String id) {
        this.txnSeqno = id;
    }
}
