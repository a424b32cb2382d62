/*
 * Request body sent by FileOrderModel.wgPay to accp/wgPay, carrying a payment channel, a
 * transaction sequence number and an openid.
 */
package com.uu.shop.home.bean;

public class WxBody {

    private int paymentChannel;
    private String txnSeqno;
    private String openid;

    /**
     * Renders all three fields; a null txnSeqno or openid appears as null inside the quotes, since
     * string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "WxBody{" +
                "paymentChannel=" + paymentChannel +
                ", txnSeqno='" + txnSeqno + '\'' +
                ", openid='" + openid + '\'' +
                '}';
    }

    public int getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(int paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getTxnSeqno() {
        return txnSeqno;
    }

    public void setTxnSeqno(String txnSeqno) {
        this.txnSeqno = txnSeqno;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
