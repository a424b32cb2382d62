/*
 * Exercises the payment screen for a new order across its channels, then checks the order status
 * the server reports, and also tests the mini-program payment service's own argument checks.
 * channel() picks a channel row and, for a bank card, goes through BankCard and hands its result
 * back to the payment screen. answered() waits until the last progress dialog has appeared and
 * closed. server().accp().paid decides whether the payment counts as paid, and cards are bound
 * through bind() before the screen opens.
 */
package com.uu.shop.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.garlevel.miniapppay.LLMiniAPPPayService;
import com.garlevel.miniapppay.activity.PayListActivity;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.custom.dialog.ProgressAnimAlert;
import com.uu.shop.home.ui.PayDetail;
import com.uu.shop.my.ui.BankCard;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import shopserver.Orders;

public class PayDetailTest extends PayingTest {
    /** Picks the channel at position and, for a bank card, the card at card in BankCard. */
    private void channel(PayDetail pay, int position, int card) {
        row(pay.findViewById(R.id.pay_recycle), position).performClick();
        // A negative card means the channel needs no card, so the card screen is never opened.
        if (card < 0) return;
        Intent pick = next(BankCard.class);
        BankCard cards = start(pick);
        row(cards.findViewById(R.id.recycler), card).performClick();
        click(cards, R.id.btn_login_out);
        // BankCard's result is handed back to the payment screen together with the intent that
        // started the card screen.
        shadowOf(pay).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
    }

    /** Waits until the request that showed the progress dialog is answered. */
    private void answered() {
        // Both checks are needed: a null dialog means none has been shown yet, and a dialog still
        // showing means the request has not been answered.
        idleUntil("the answer", () -> last(ProgressAnimAlert.class) != null && !last(ProgressAnimAlert.class).isShowing());
    }

    @Test
    public void aNewOrderPaidInTheMiniProgramIsConfirmedByTheServer() {
        server().accp().paid = true;
        PayDetail pay = start(buy(logIn()));
        RecyclerView channels = pay.findViewById(R.id.pay_recycle);
        // Row 3 is balance payment. The button names the default channel and the order's 79.80.
        assertEquals("余额支付", text(row(channels, 3), R.id.pay_title));
        assertEquals("微信支付¥79.80", text(pay, R.id.btn_pay));
        click(pay, R.id.btn_pay);
        // PayListActivity is built from the intent the payment screen started, so the test can
        // pause and resume it.
        ActivityController<PayListActivity> weChat = Robolectric.buildActivity(PayListActivity.class, next(PayListActivity.class)).setup();
        // WeChat isn't here: the user comes back, and the mini program said nothing
        weChat.pause().resume();
        // Two seconds of main-looper time let PayListActivity finish. The app then returns to
        // MainActivity, and the server has order 1 as to ship.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(weChat.get().isFinishing());
        follow(MainActivity.class);
        assertEquals(Orders.TO_SHIP, status(1));
    }

    @Test
    public void alipayAnswersUnpaidUntilTheGatewayIsPaid() {
        // Location and phone-state permissions are granted before the second channel is used.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        ActivityController<PayDetail> pay = Robolectric.buildActivity(PayDetail.class, buy(logIn())).setup();
        channel(pay.get(), 1, -1);
        click(pay.get(), R.id.btn_pay);
        answered();
        // Coming back to the screen makes it ask about the order again. While the order is unpaid,
        // no new screen starts and order 1 stays unpaid.
        pay.pause().resume();
        answered();
        assertNull(nextStarted());
        assertEquals(Orders.UNPAID, status(1));

        // Once paid is set, the next resume reports success and returns to MainActivity.
        server().accp().paid = true;
        pay.pause().resume();
        toast("支付成功");
        follow(MainActivity.class);
        assertEquals(Orders.TO_SHIP, status(1));
    }

    @Test
    public void aBankCardPaymentTakesThePickedCardsCodeButTheGatewayAnswersUnpaid() {
        // Two cards are bound. The first carries the pay password, and the second, CARD with its
        // own phone, is the one picked at position 1.
        server().accp().bind(PHONE, "6222020200199887766", PHONE, false, PAY_PASSWORD);
        server().accp().bind(PHONE, CARD, CARD_PHONE, false, null);
        PayDetail pay = start(buy(logIn()));
        channel(pay, 2, 1);
        click(pay, R.id.btn_pay);
        payPassword(PAY_PASSWORD);
        // The SMS code is the one sent to the picked card's phone, CARD_PHONE, not to PHONE.
        smsCode(sentCode(CARD_PHONE));
        toast("支付未完成，订单仍待付款");
        // The server still answers unpaid, so no new screen starts and order 1 stays unpaid.
        assertNull(nextStarted());
        assertEquals(Orders.UNPAID, status(1));
    }

    @Test
    public void aPaymentRequestThatFailsLeavesNoProgressDialog() {
        // an answer without its body: the request fails, as when the connection drops
        server().fail("accp/payInit", 200);
        PayDetail pay = start(buy(logIn()));
        // Row 3 is balance payment, which needs no card.
        channel(pay, 3, -1);
        click(pay, R.id.btn_pay);
        toast("网络异常，请稍后再试");
        // answered() confirms the progress dialog closed after the failure.
        answered();
    }

    @Test
    public void theMiniProgramPaymentRefusesWhatItCannotUse() {
        List<String> results = new ArrayList<>();
        // The merchant handler records each answer as "ret_code ret_msg", in the order the answers
        // arrive.
        Handler merchant = new Handler(Looper.getMainLooper(), message -> {
            JSONObject result = (JSONObject) message.obj;
            results.add(result.optString("ret_code") + " " + result.optString("ret_msg"));
            return true;
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Four bad calls, one per rule: an application context, an empty token, the unsupported
        // pay type constant and an unknown pay type. Each answers LE1004 with its own reason.
        LLMiniAPPPayService.pay(app(), merchant, "wx1", "t", LLMiniAPPPayService.WECHAT_APP_WXA, "gh_1");
        LLMiniAPPPayService.pay(activity, merchant, "wx1", "", LLMiniAPPPayService.WECHAT_APP_WXA, "gh_1");
        LLMiniAPPPayService.pay(activity, merchant, "wx1", "t", LLMiniAPPPayService.ALIPAY_APP_WXA, "gh_1");
        LLMiniAPPPayService.pay(activity, merchant, "wx1", "t", "OTHER", "gh_1");
        // The answers arrive through the main looper, so the test waits until all four are in.
        idleUntil("four answers", () -> results.size() == 4);
        assertEquals("LE1004 商户请求参数校验错误(context can not be ApplicationContext)", results.get(0));
        assertEquals("LE1004 商户请求参数校验错误(token)", results.get(1));
        assertEquals("LE1004 该功能暂未支持，敬请期待", results.get(2));
        assertEquals("LE1004 商户请求参数校验错误(payType)", results.get(3));

        // A valid call starts PayListActivity and passes the last argument as the wxaAppId extra.
        LLMiniAPPPayService.pay(activity, merchant, "wx1", "t", LLMiniAPPPayService.WECHAT_APP_WXA, "gh_1");
        Intent started = nextStarted();
        assertEquals(PayListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("gh_1", started.getStringExtra("wxaAppId"));
    }
}
