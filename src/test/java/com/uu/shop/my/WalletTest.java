/*
 * Drives the wallet opened from the mine tab: the asset figures, the two paged income lists, a
 * transfer out of the income, a withdrawal to a bound bank card with a pay password and SMS code,
 * and the refusal of empty or too-large amounts. wallet() waits until the assets are shown, so
 * each test starts from loaded figures. amount() opens a row's amount dialog, types the amount and
 * confirms it. It returns the dialog so its state can be checked afterwards.
 */
package com.uu.shop.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.shop.R;
import com.uu.shop.custom.dialog.ProgressAnimAlert;
import com.uu.shop.my.ui.AccountWallet;
import com.uu.shop.my.ui.BankCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WalletTest extends MinePages {

    /** The wallet, opened from the mine tab, once it shows the assets. */
    private AccountWallet wallet() {
        AccountWallet wallet = open(mine().findViewById(R.id.wallet), AccountWallet.class);
        // The assets arrive after the screen opens, so any non-empty total means they have loaded.
        idleUntil("the assets", () -> text(wallet, R.id.remaining_sum_text).length() > 0);
        return wallet;
    }

    /** Opens the amount dialog of a wallet row, types amount and confirms it. */
    private Dialog amount(AccountWallet wallet, int row, String amount) {
        wallet.findViewById(row).performClick();
        // The amount dialog is taken as the latest dialog, so it must be the one opened by the
        // click just above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.transfer_amount)).setText(amount);
        dialog.findViewById(R.id.transfer_btn).performClick();
        return dialog;
    }

    @Test
    public void theWalletShowsTheAssetsAndPagesTheTwoIncomeLists() {
        AccountWallet wallet = wallet();
        // The total income of 163.00 matches the mine tab. The balance and the available balance
        // are both 30.00, and with no card bound the card count reads 0张.
        assertEquals("¥163.00", text(wallet, R.id.remaining_sum_text));
        assertEquals("¥30.00", text(wallet, R.id.balance_text));
        assertEquals("¥30.00", text(wallet, R.id.availableBalance));
        assertEquals("0张", text(wallet, R.id.bank_number));
        assertEquals("11.25...", text(wallet, R.id.token));

        RecyclerView list = wallet.findViewById(R.id.recycler);
        // The first income list shows ten rows per page, and an upward pull of 400 adds an
        // eleventh.
        rows(list, 10);
        assertEquals("推荐返利", text(row(list, 0), R.id.releaseNum));
        assertEquals("¥12.00", text(row(list, 0), R.id.releaseAmount));
        SmartRefreshLayout smart = wallet.findViewById(R.id.smart);
        pull(smart, -400);
        rows(list, 11);
        // a record with no memo shows none
        assertEquals("", text(row(list, 10), R.id.releaseNum));

        CommonTabLayout tabs = wallet.findViewById(R.id.ticket_common);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        rows(list, 3);
        assertEquals("商品货款,UU00000031", text(row(list, 0), R.id.releaseNum));
        assertEquals("¥19.90", text(row(list, 0), R.id.releaseAmount));
        // a memo with the order marker but no order number after it shows as it is
        assertEquals("订单号UU00000022", text(row(list, 2), R.id.releaseNum));

        // loading more that fails ends and says so
        server().fail("userAsset/getSellerShareAmount", "查询失败");
        pull(smart, -400);
        settle();
        // When loading more fails, the footer, the layout's last child, still reads 加载完成, and the
        // error appears as a toast.
        assertEquals("加载完成", ((TextView) smart.getChildAt(smart.getChildCount() - 1)).getText().toString());
        assertEquals("查询失败", toast());
    }

    @Test
    public void aTransferLeavesTheBalanceAndWaitsForTheAccount() {
        AccountWallet wallet = wallet();
        // Transferring 50 out of the 163.00 total closes the dialog, and once the assets reload
        // the total is 113.00.
        Dialog dialog = amount(wallet, R.id.remaining_sum, "50");
        assertEquals("提现成功", toast());
        assertFalse(dialog.isShowing());
        idleUntil("the assets again", () -> text(wallet, R.id.remaining_sum_text).equals("¥113.00"));
        // the ACCP account is a billing stand-in: the transfer stays pending
        assertEquals("¥30.00", text(wallet, R.id.balance_text));

        // an answer cut off (no body) fails the transfer, and its progress dialog goes
        server().fail("accp/balanceToAccp", 200);
        amount(wallet, R.id.remaining_sum, "10");
        // The failure shows the network-error toast, and the last progress dialog must be closed
        // rather than left showing.
        assertEquals("网络异常，请稍后再试", toast());
        assertFalse(last(ProgressAnimAlert.class).isShowing());
    }

    @Test
    public void aWithdrawalToABankCardTakesThePayPasswordAndAnSmsCode() {
        // Binding one card before the wallet opens makes the card count read 1张.
        server().accp().bind(PHONE, "6222020200112233445", PHONE, false, "pay123");
        AccountWallet wallet = wallet();
        assertEquals("1张", text(wallet, R.id.bank_number));
        // Asking for 20 from the balance first opens BankCard to choose the card.
        amount(wallet, R.id.balance, "20");
        BankCard cards = follow(BankCard.class);
        rows(cards.findViewById(R.id.recycler), 1);
        click(cards, R.id.btn_login_out);
        assertTrue(cards.isFinishing());
        // The card screen's result is passed back to the wallet by hand, along with the intent
        // that started it.
        shadowOf(wallet).receiveResult(cards.getIntent(), shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());

        // After the card come the pay password and then the SMS code sent to PHONE.
        payPassword("pay123");
        smsCode(sentCode(PHONE));
        assertEquals("转账成功", toast());
        // the ACCP account is a billing stand-in: the withdrawal waits, holding the amount
        idleUntil("the assets again", () -> text(wallet, R.id.availableBalance).equals("¥10.00"));
        assertEquals("¥30.00", text(wallet, R.id.balance_text));
    }

    @Test
    public void anEmptyAmountOrOneOverTheBalanceIsRefused() {
        AccountWallet wallet = wallet();
        // An empty amount and a lone "." are both refused with the same toast. The dialog stays
        // open, so it is dismissed by hand before the next try.
        Dialog dialog = amount(wallet, R.id.remaining_sum, "");
        assertEquals("请输入金额", toast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        dialog = amount(wallet, R.id.remaining_sum, ".");
        assertEquals("请输入金额", toast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // the exclusive income is 48.00
        amount(wallet, R.id.remaining_sum1, "48.01");
        // 48.01 is one cent over the 48.00, so it is refused and the total stays at 163.00.
        assertEquals("余额不足", toast());
        assertEquals("¥163.00", text(wallet, R.id.remaining_sum_text));
    }
}
