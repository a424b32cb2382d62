/*
 * Request body for accp/validationSms in FileOrderModel.getValidation, pairing a transaction
 * sequence number with a verify code; both stay null until set.
 */
package com.uu.shop.home.bean;

public class ValidationBody {

    private String txnSeqno;
    private String verifyCode;

    public String getTxnSeqno() {
        return txnSeqno;
    }

    public void setTxnSeqno(String txnSeqno) {
        this.txnSeqno = txnSeqno;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
