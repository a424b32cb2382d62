package com.uu.shop.my.bean;

/**
 * Request body of accp/individualBindcardApply (bind a bank card). isCreditCard is "1" or "-1";
 * cvv2 and validThru only come with a credit card.
 */
public class IndividualApplyBody {

    private String bankCard;
    private String cardPhone;
    private String isCreditCard;
    private String cvv2;
    private String validThru;
    private String password;
    private String randomKey;

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public void setIsCreditCard(String isCreditCard) {
        this.isCreditCard = isCreditCard;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public void setValidThru(String validThru) {
        this.validThru = validThru;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }
}
