package com.uu.shop.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.uu.shop.R;
import com.uu.shop.my.ui.AccountWallet;
import com.uu.shop.my.ui.AddACreditCard;
import com.uu.shop.my.ui.BankCardList;
import com.uu.shop.pay.PayingTest;

import org.junit.Test;

public class BankCardTest extends PayingTest {
    private BankCardList cardList() {
        click(tab(logIn(), 3), R.id.wallet);
        click(follow(AccountWallet.class), R.id.bank_card);
        return follow(BankCardList.class);
    }

    private AddACreditCard apply(BankCardList list, String password) {
        click(list, R.id.btn_login_out);
        AddACreditCard add = follow(AddACreditCard.class);
        type(add, R.id.edit_consignee_name, CARD);
        type(add, R.id.edit_consignee_phone, CARD_PHONE);
        click(add, R.id.btn_save);
        payPassword(password);
        return add;
    }

    @Test
    public void theFirstBindSetsThePayPasswordWhichUnbindingChecks() {
        BankCardList list = cardList();
        apply(list, PAY_PASSWORD);
        smsCode(sentCode(CARD_PHONE));
        toast("绑定成功");

        BankCardList shown = follow(BankCardList.class);
        RecyclerView cards = shown.findViewById(R.id.recycler);
        assertEquals("622*****445", text(row(cards, 0), R.id.address));
        assertEquals("13****9000", text(row(cards, 0), R.id.phone));

        click(row(cards, 0), R.id.address_delete);
        payPassword("wrong1");
        toast("支付密码错误");
        assertEquals(1, cards.getAdapter().getItemCount());

        click(row(cards, 0), R.id.address_delete);
        payPassword(PAY_PASSWORD);
        rows(cards, 0);
    }

    @Test
    public void aWrongSmsCodeBindsNoCard() {
        apply(cardList(), PAY_PASSWORD);
        smsCode(sentCode(CARD_PHONE).equals("000000") ? "111111" : "000000");
        toast("验证码错误");
        assertNull(nextStarted());
    }
}
