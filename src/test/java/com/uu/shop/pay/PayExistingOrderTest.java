package com.uu.shop.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.custom.dialog.RxDialogSureCancel;
import com.uu.shop.home.ui.PayDetailOrder2;
import com.uu.shop.my.ui.ConfirmAnOrder;

import org.junit.Test;

import shopserver.Orders;

public class PayExistingOrderTest extends PayingTest {
    /** The first unpaid order's button id tapped in the unpaid tab of my orders. */
    private ConfirmAnOrder confirm(MainActivity main, int button) {
        // Waits until the unpaid tab lists one order, then taps the given button in its first row.
        click(row(shown(myOrders(main, R.id.unpaid), 1), 0), button);
        ConfirmAnOrder confirm = follow(ConfirmAnOrder.class);
        // The goods load after the screen opens, so an empty submit price means they have not
        // arrived yet.
        idleUntil("the goods", () -> text(confirm, R.id.submit_price).length() > 0);
        return confirm;
    }

    @Test
    public void anOrderLeftUnpaidIsPaidByBalanceLater() {
        // Binding a card and a pay password for PHONE lets the balance payment go on to the
        // password and SMS steps below.
        server().accp().bind(PHONE, CARD, CARD_PHONE, false, PAY_PASSWORD);
        server().accp().paid = true;
        MainActivity main = logIn();
        buy(main);
        ConfirmAnOrder confirm = confirm(main, R.id.btn_delivery);
        // This is the order buy() placed: 2 × ¥39.90 = ¥79.80.
        assertEquals("¥79.80", text(confirm, R.id.submit_price));
        click(confirm, R.id.submit_order);
        PayDetailOrder2 pay = follow(PayDetailOrder2.class);
        // Picking the fourth payment method turns the pay button into a balance payment of the
        // same amount.
        row(pay.findViewById(R.id.pay_recycle), 3).performClick();
        assertEquals("余额支付¥79.80", text(pay, R.id.btn_pay));
        click(pay, R.id.btn_pay);
        payPassword(PAY_PASSWORD);
        smsCode(sentCode(PHONE));
        toast("支付成功");
        follow(MainActivity.class);
        assertEquals(Orders.TO_SHIP, status(1));
    }

    @Test
    public void anOrderLeftUnpaidIsCancelled() {
        MainActivity main = logIn();
        buy(main);
        ConfirmAnOrder confirm = confirm(main, R.id.btnCancel);
        click(confirm, R.id.submit_order);
        dialog(RxDialogSureCancel.class).getTvYes().performClick();
        toast("取消成功");
        // After a successful cancel the confirm screen closes itself.
        assertTrue(confirm.isFinishing());
        assertEquals(Orders.CANCELLED, status(1));
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelled() {
        // The order is made directly on the server as unpaid, so no purchase through the app is
        // needed.
        Orders.Line line = order(Orders.UNPAID);
        // its address kept with an empty region text shows none
        line.order.userAddress.addProperty("areaInfo", "");
        ConfirmAnOrder confirm = confirm(logIn(), R.id.btnCancel);
        assertEquals("", text(confirm, R.id.areaInfo));
        // The server keeps this same Line, so the order becomes to-ship while the screen still
        // shows it as unpaid, and the cancel below is refused.
        line.orderStatus = Orders.TO_SHIP;
        click(confirm, R.id.submit_order);
        dialog(RxDialogSureCancel.class).getTvYes().performClick();
        toast("只能取消待付款的订单");
    }
}
