/*
 * Binds bank cards to rows as a phone line and a card line. Each line has a label from the string
 * resources and a value partly masked with asterisks.
 */
package com.uu.shop.my.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.my.bean.GetAccCards;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<GetAccCards, BaseViewHolder> {



    public BankAdapter(int layoutResId, @Nullable List<GetAccCards> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAccCards item) {
        if (item != null){
            helper.setText(R.id.name, getContext().getResources().getString(R.string.phone) + ":");
            helper.setText(R.id.address_name, getContext().getResources().getString(R.string.identity_yhk) + ":");
            String cardPhone = item.getCardPhone();
            String bankCard = item.getBankCard();
            // Keeps the first 2 characters and everything from index 7, so the phone needs at
            // least 7 characters. For example, 12345678901 shows as 12****8901.
            cardPhone = cardPhone.substring(0, 2) + "****" + cardPhone.substring(7, cardPhone.length());
            // The first 3 digits stay. A number of 16 or fewer characters keeps its digits from
            // index 13 on, and a longer one keeps them from index 16 on. So 1234567890123456 shows
            // as 123*****456, and a card needs at least 13 characters.
            bankCard = (bankCard.length() > 16) ? bankCard.substring(0, 3) + "*****" + bankCard.substring(16, bankCard.length()) : bankCard.substring(0, 3) + "*****" + bankCard.substring(13, bankCard.length());
            helper.setText(R.id.phone, cardPhone);
            helper.setText(R.id.address, bankCard);
        }
    }

}
