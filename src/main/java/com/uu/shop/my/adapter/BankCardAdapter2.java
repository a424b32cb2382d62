/*
 * Binds bank cards like BankAdapter, but in a list with two item types. It uses bank_card_item1
 * for type 0 and bank_card_item2 for type 1. The phone and card number are masked the same way, so
 * each item must have both values.
 */
package com.uu.shop.my.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.my.bean.GetAccCards;

import java.util.List;

public class BankCardAdapter2 extends BaseMultiItemQuickAdapter<GetAccCards, BaseViewHolder> {



    public BankCardAdapter2(List<GetAccCards> data) {
        super(data);
        addItemType(0, R.layout.bank_card_item1);
        addItemType(1, R.layout.bank_card_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAccCards item) {
        if (item != null){
            helper.setText(R.id.name, getContext().getResources().getString(R.string.phone) + ":");
            helper.setText(R.id.address_name, getContext().getResources().getString(R.string.identity_yhk) + ":");
            String cardPhone = item.getCardPhone();
            String bankCard = item.getBankCard();
            // The phone needs at least 7 characters. For example, 12345678901 becomes 12****8901.
            cardPhone = cardPhone.substring(0, 2) + "****" + cardPhone.substring(7, cardPhone.length());
            // The card needs at least 13 characters. A 19-digit number keeps its first 3 digits
            // and its digits from index 16 on, so 1234567890123456789 becomes 123*****789.
            bankCard = (bankCard.length() > 16) ? bankCard.substring(0, 3) + "*****" + bankCard.substring(16, bankCard.length()) : bankCard.substring(0, 3) + "*****" + bankCard.substring(13, bankCard.length());
            helper.setText(R.id.phone, cardPhone);
            helper.setText(R.id.address, bankCard);
        }
    }

}
