/*
 * Tests for the my-orders pages, run against orders that PayingTest's order helper seeds on the
 * test server as shopserver.Orders lines whose fields the tests change directly. pullUp fakes a
 * drag that loads the next page, details opens the first row and waits for its order, and remark
 * types a remark and presses Enter. Each test reaches the pages from the mine tab and checks
 * paging, the per-status tabs, reload and rotation, confirming receipt from the list and from the
 * details, and changing an unpaid order's address.
 */
package com.uu.shop.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.custom.dialog.LogisticsPlayWindow;
import com.uu.shop.my.ui.AddressSelector;
import com.uu.shop.my.ui.MyOderPage;
import com.uu.shop.my.ui.OrderInformation;
import com.uu.shop.pay.PayingTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.Orders;

public class MyOrdersTest extends PayingTest {
    /** A finger pulling the view's content up by dy pixels and letting go. */
    private static void pullUp(View view, float dy) {
        // Every event shares one down time, so the events read as a single gesture.
        long t = SystemClock.uptimeMillis();
        // The finger starts at the horizontal centre, 10 pixels above the bottom edge.
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart each go up a further tenth of dy; with dy 600 that is 60
            // pixels per step, ending 600 pixels up at t+100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
        }
        // The finger lifts 10 ms after the last move, at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    /** The details of the first order of the list. */
    private OrderInformation details(RecyclerView list) {
        row(list, 0).performClick();
        OrderInformation details = follow(OrderInformation.class);
        // The order layout becomes visible only once the order has loaded, so later reads see real
        // values.
        idleUntil("the order", () -> details.findViewById(R.id.order_layout).getVisibility() == View.VISIBLE);
        return details;
    }

    /** Types remark into the order's remark and presses Enter (down and up). */
    private static void remark(OrderInformation details, String remark) {
        View field = details.findViewById(R.id.orderRemark);
        type(details, R.id.orderRemark, remark);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Both the down and the up of the Enter key are sent, as a real key press would be.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void theUnpaidShortcutListsUnpaidOrdersPageByPage() {
        // Eleven unpaid orders fill a first page of 10 plus one more, and the order to ship must
        // never show in the unpaid list.
        for (int i = 0; i < 11; i++) order(Orders.UNPAID);
        order(Orders.TO_SHIP);
        MyOderPage page = myOrders(logIn(), R.id.unpaid);
        RecyclerView list = shown(page, 10);
        assertEquals("待付款", text(row(list, 9), R.id.order_item_delivery));
        // Waits until the list is scrolled to its end, so the pull asks for the next page instead
        // of scrolling.
        idleUntil("the list's end", () -> !list.canScrollVertically(1));
        // The drag goes to the list's parent, the container that handles pulls.
        pullUp((View) list.getParent(), 600);
        shown(page, 11);
    }

    @Test
    public void eachTabListsItsStatusAndAllButTheCancelled() {
        // Seeds one order for each status from UNPAID to REFUNDED, and the cancelled one must be
        // left out of the 5 rows of the all tab.
        for (int status = Orders.UNPAID; status <= Orders.REFUNDED; status++) order(status);
        order(Orders.CANCELLED);
        MyOderPage page = myOrders(logIn(), R.id.all_order);
        RecyclerView all = shown(page, 5);
        // a row recycled from another status shows the buttons of its own (status 0: pay and cancel)
        RecyclerView.ViewHolder toShip = all.getChildViewHolder(row(all, 3));
        ((RecyclerView.Adapter) all.getAdapter()).onBindViewHolder(toShip, 4);
        assertEquals(View.VISIBLE, toShip.itemView.findViewById(R.id.layout8).getVisibility());
        assertEquals(View.VISIBLE, toShip.itemView.findViewById(R.id.btnCancel).getVisibility());
        assertEquals(View.VISIBLE, toShip.itemView.findViewById(R.id.btn_delivery).getVisibility());

        String[] labels = {"待付款", "待发货", "已发货", "已完成", "已退款"};
        ViewPager pager = page.findViewById(R.id.order_pager);
        // Tabs 1 to 5 each list one status and are checked against labels[tab - 1]; tab 0 is the
        // all tab checked above.
        for (int tab = 1; tab <= 5; tab++) {
            pager.setCurrentItem(tab);
            assertEquals(labels[tab - 1], text(row(shown(page, 1), 0), R.id.order_item_delivery));
        }
    }

    @Test
    public void theListReloadsWithoutItsOldRowsAndKeepsItsTabOnARotation() {
        order(Orders.UNPAID);
        order(Orders.REFUNDED);
        click(tab(logIn(), 3), R.id.all_order);
        // A controller is kept so the page can be paused, resumed and recreated.
        ActivityController<MyOderPage> orders = Robolectric.buildActivity(MyOderPage.class, next(MyOderPage.class)).setup();
        // the rows shown before a reload (on resume, on a pull) answer no tap until it is back
        View before = row(shown(orders.get(), 2), 0);
        orders.pause().resume();
        before.performClick();
        // made again (a rotation), the page of all orders still lists them all
        orders.recreate();
        // After recreation the list must load its 2 orders again.
        RecyclerView list = rows(orders.get().findViewById(R.id.order_recycler), 2);
        before = row(list, 0);
        // a pull that fails ends, with its message
        server().fail("order/getOrderGoods", "服务繁忙");
        SmartRefreshLayout smart = (SmartRefreshLayout) list.getParent();
        pull(smart, 600);
        // The stale row is tapped while the failed reload is under way.
        before.performClick();
        toast("服务繁忙");
        assertEquals("刷新完成", text(smart, R.id.smart_header));
    }

    @Test
    public void receiptIsConfirmedFromTheListOnlyWhileShipped() {
        Orders.Line first = order(Orders.SHIPPED);
        Orders.Line second = order(Orders.SHIPPED);
        MyOderPage page = myOrders(logIn(), R.id.take);
        RecyclerView list = shown(page, 2);
        // Row 0 holds the second order, as the check on second shows.
        click(row(list, 0), R.id.btn_delivery);
        toast("订单已完成");
        assertEquals(Orders.DONE, second.orderStatus);
        // The confirmed order leaves the shipped list, leaving 1 row.
        shown(page, 1);

        // Only the server's copy changes, so the row still offers the button and the server
        // refuses it.
        first.orderStatus = Orders.DONE;
        click(row(list, 0), R.id.btn_delivery);
        toast("只能确认收货已发货的订单");
    }

    @Test
    public void detailsEditTheRemarkShowLogisticsAndConfirmReceipt() {
        Orders.Line line = order(Orders.SHIPPED);
        line.deductStockType = 3;
        // An empty region makes the shown address begin with a space.
        line.order.userAddress.addProperty("areaInfo", "");
        line.order.expressCompany = "顺丰速运";
        line.order.expressNo = "SF1234567890";
        OrderInformation details = details(shown(myOrders(logIn(), R.id.all_order), 1));
        assertEquals("到店自取", text(details, R.id.deliveryId));
        assertEquals(" 文三路 1 号", text(details, R.id.address));
        // a shipped order's address stays
        click(details, R.id.startAddress);
        assertNull(nextStarted());

        // Clearing earlier toasts lets the count below see only toasts that come after the remark.
        ShadowToast.reset();
        remark(details, "放门口");
        toast("修改成功！");
        assertEquals("放门口", line.buyerRemark);
        long settled = System.currentTimeMillis() + 500;
        // Waits up to 500 ms for any extra toast; the count must stay 0, so one Enter press
        // updates the remark only once.
        idleUntil("a second update", () -> ShadowToast.shownToastCount() > 0 || System.currentTimeMillis() > settled);
        assertEquals(0, ShadowToast.shownToastCount());

        click(details, R.id.btn_pay_c);
        // The logistics window must be showing and carry the seeded tracking number.
        Dialog logistics = dialog(LogisticsPlayWindow.class);
        assertEquals("快递单号：SF1234567890", text(logistics.getWindow().getDecorView(), R.id.logistics_no));
        logistics.dismiss();

        click(details, R.id.btnPayFor);
        toast("订单已完成");
        // Confirming receipt from the details closes the screen and marks the order done on the
        // server.
        assertTrue(details.isFinishing());
        assertEquals(Orders.DONE, line.orderStatus);
    }

    @Test
    public void anUnpaidOrdersAddressChangesAndALaterRemarkKeepsIt() {
        MainActivity main = logIn();
        buy(main);
        // Adds a second address on the server so the selector has another row to pick.
        call("userAddress/add", "{\"name\":\"李四\",\"mobile\":\"13912345678\",\"provinceId\":440000,"
                + "\"cityId\":440100,\"areaId\":440106,\"address\":\"天河路2号\",\"isDefault\":false}");
        OrderInformation details = details(shown(myOrders(main, R.id.all_order), 1));
        click(details, R.id.startAddress);
        Intent asked = next(AddressSelector.class);
        // The selector is started by hand from the requested intent, so its result can be handed
        // back below.
        AddressSelector selector = start(asked);
        click(row(selector.findViewById(R.id.recycler), 1), R.id.menuLayout);
        click(selector, R.id.toolbar_next);
        // The selector's result is delivered to the details screen, which updates the order's
        // address.
        shadowOf(details).receiveResult(asked, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        toast("修改成功！");
        remark(details, "放门口");
        toast("修改成功！");
        // Order 1 is read back from the server; its address must still be the picked one after the
        // later remark update.
        JsonObject line = call("order/getOrderGoodsById/1", null).getAsJsonObject("body");
        assertEquals("放门口", line.get("buyerRemark").getAsString());
        assertEquals("李四", line.getAsJsonObject("order").getAsJsonObject("userAddress").get("name").getAsString());
    }
}
