/*
 * Tests for binding and unbinding a bank card from the wallet, using PayingTest's card number,
 * card phone, pay-password and SMS-code helpers. cardList walks from the mine tab to the wallet's
 * card list, and apply fills the add form, saves and enters a pay password, leaving the SMS step
 * to each test. The binding sets the pay password, and unbinding then checks it. A wrong SMS code
 * binds nothing. A failed picker reload leaves no tappable card.
 */
package com.uu.shop.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.uu.shop.R;
import com.uu.shop.my.ui.AccountWallet;
import com.uu.shop.my.ui.AddACreditCard;
import com.uu.shop.my.ui.BankCard;
import com.uu.shop.my.ui.BankCardList;
import com.uu.shop.pay.PayingTest;

import org.junit.Test;

import java.time.Duration;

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
        // The pay password is entered after saving and before the SMS code.
        payPassword(password);
        return add;
    }

    @Test
    public void theFirstBindSetsThePayPasswordWhichUnbindingChecks() {
        BankCardList list = cardList();
        AddACreditCard add = apply(list, PAY_PASSWORD);
        smsCode(sentCode(CARD_PHONE));
        toast("绑定成功");
        // back on the list the add screen came from, the new card shows too
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        rows(list.findViewById(R.id.recycler), 1);

        // Another list screen is started here, and the masked card and phone checks run on it.
        BankCardList shown = follow(BankCardList.class);
        RecyclerView cards = shown.findViewById(R.id.recycler);
        assertEquals("622*****445", text(row(cards, 0), R.id.address));
        assertEquals("13****9000", text(row(cards, 0), R.id.phone));

        click(row(cards, 0), R.id.address_delete);
        payPassword("wrong1");
        toast("支付密码错误");
        // With the wrong pay password the card stays bound.
        assertEquals(1, cards.getAdapter().getItemCount());

        click(row(cards, 0), R.id.address_delete);
        payPassword(PAY_PASSWORD);
        rows(cards, 0);
    }

    @Test
    public void aWrongSmsCodeBindsNoCard() {
        apply(cardList(), PAY_PASSWORD);
        // Uses whichever of "000000" and "111111" is not the code that was sent.
        smsCode(sentCode(CARD_PHONE).equals("000000") ? "111111" : "000000");
        toast("验证码错误");
        assertNull(nextStarted());
    }

    @Test
    public void aPickerReloadThatFailsLeavesNoCardToTap() {
        logIn();
        // Binds a card on the server directly, so the picker has one row without going through the
        // add form.
        server().accp().bind(PHONE, CARD, CARD_PHONE, false, PAY_PASSWORD);
        BankCard picker = start(new Intent(app(), BankCard.class).putExtra("BankCard", "AccountWallet"));
        View shown = row(rows(picker.findViewById(R.id.recycler), 1), 0);
        server().fail("accp/getAccpCards", "系统繁忙");
        pull(picker.findViewById(R.id.smart1), 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        toast("系统繁忙");
        // Tapping the stale row after the failed reload must leave the picker's list with no child
        // views.
        shown.performClick();
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.recycler)).getChildCount());
    }
}
