/*
 * Write-only request body. Four setters fill the fields and no getter reads them back, so any
 * field never set stays null.
 */
package com.uu.shop.my.bean;

/**
 * Request body of accp/kyc (real-name identification).
 */
public class AuTonymBody {

    private String realName;
    private String idCard;
    private String bankCard;
    private String cardPhone;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }
}
