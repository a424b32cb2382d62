package com.uu.shop.my.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One bound bank card from accp/getAccpCards; it travels as an Intent extra. type marks the card
 * chosen in BankCard (1) and the others (0); the server does not send it.
 */
public class GetAccCards implements Serializable, MultiItemEntity {

    private int id;
    private String bankCard;
    private String cardPhone;
    private int type;

    public int getId() {
        return id;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
