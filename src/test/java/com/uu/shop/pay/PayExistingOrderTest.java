package com.uu.shop.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.custom.dialog.RxDialogSureCancel;
import com.uu.shop.home.ui.PayDetailOrder2;
import com.uu.shop.my.ui.BankCard;
import com.uu.shop.my.ui.ConfirmAnOrder;

import org.junit.Test;

import shopserver.Orders;

public class PayExistingOrderTest extends PayingTest {
    /** The first row's button id tapped in the unpaid tab of my orders. */
    private ConfirmAnOrder confirm(int button) {
        tap(row(shown(myOrders(R.id.unpaid), 1), 0), button);
        ConfirmAnOrder confirm = follow(ConfirmAnOrder.class);
        idleUntil("the goods", () -> text(confirm.getWindow().getDecorView(), R.id.submit_price).length() > 0);
        return confirm;
    }

    /** PayDetailOrder2 for the order, reached as a user does, with channel position picked. */
    private PayDetailOrder2 payWith(int position) {
        ConfirmAnOrder confirm = confirm(R.id.btn_delivery);
        assertEquals("¥79.80", text(confirm.getWindow().getDecorView(), R.id.submit_price));
        click(confirm, R.id.submit_order);
        PayDetailOrder2 pay = follow(PayDetailOrder2.class);
        RecyclerView channels = pay.findViewById(R.id.pay_recycle);
        row(channels, position).performClick();
        return pay;
    }

    @Test
    public void payingByBalanceTheGatewayAnswersUnpaid() {
        Orders.Line line = order(Orders.UNPAID);
        server().accp().bind(PHONE, CARD, CARD_PHONE, false, PAY_PASSWORD);
        PayDetailOrder2 pay = payWith(3);
        assertEquals("余额支付¥79.80", text(pay.getWindow().getDecorView(), R.id.btn_pay));
        click(pay, R.id.btn_pay);
        payPassword(PAY_PASSWORD);
        smsCode(sentCode(PHONE));
        toast("支付未完成，订单仍待付款");
        assertNull(nextStarted());
        assertEquals(Orders.UNPAID, line.orderStatus);
    }

    @Test
    public void aBankCardPaymentThatThePaidGatewayTakesLeavesTheOrderToShip() {
        Orders.Line line = order(Orders.UNPAID);
        server().accp().bind(PHONE, "6222020200199887766", PHONE, false, PAY_PASSWORD);
        int card = server().accp().bind(PHONE, CARD, CARD_PHONE, false, null).id;
        server().accp().paid = true;
        PayDetailOrder2 pay = payWith(2);

        Intent pick = nextStarted();
        BankCard cards = start(pick);
        row(cards.findViewById(R.id.recycler), 1).performClick();
        click(cards, R.id.btn_login_out);
        assertTrue(cards.isFinishing());
        shadowOf(pay).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());

        click(pay, R.id.btn_pay);
        payPassword(PAY_PASSWORD);
        smsCode(sentCode(CARD_PHONE));
        toast("支付成功");
        follow(MainActivity.class);
        assertEquals(Orders.TO_SHIP, line.orderStatus);
        assertEquals("银行卡", line.order.paymentChannelString);
    }

    @Test
    public void anUnpaidOrderIsCancelled() {
        Orders.Line line = order(Orders.UNPAID);
        ConfirmAnOrder confirm = confirm(R.id.btnCancel);
        click(confirm, R.id.submit_order);
        dialog(RxDialogSureCancel.class).getTvYes().performClick();
        toast("取消成功");
        assertTrue(confirm.isFinishing());
        assertEquals(Orders.CANCELLED, line.orderStatus);
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelled() {
        Orders.Line line = order(Orders.UNPAID);
        ConfirmAnOrder confirm = confirm(R.id.btnCancel);
        line.orderStatus = Orders.TO_SHIP;
        click(confirm, R.id.submit_order);
        dialog(RxDialogSureCancel.class).getTvYes().performClick();
        toast("只能取消待付款的订单");
    }
}
