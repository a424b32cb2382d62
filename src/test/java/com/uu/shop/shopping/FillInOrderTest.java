/*
 * Tests of the order-filling screen, reached in two ways. buyNow gets there from product details;
 * checkOut and orderTheCart get there from the cart. Each test waits for the default address to
 * load before acting. Submitting should start PayDetail, whose Bundle paying() reads without
 * starting that screen. The tests cover how the address is shown, totals, the order and cart as
 * the server then has them, a failing order request, per-row coins after rebinding, refusal
 * without an address, and an address returned by the selector.
 */
package com.uu.shop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.custom.dialog.ProgressAnimAlert;
import com.uu.shop.home.ui.FillInOrder;
import com.uu.shop.home.ui.PayDetail;
import com.uu.shop.home.ui.ProductDetails;
import com.uu.shop.my.ui.AddressSelector;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class FillInOrderTest extends ShoppingTestBase {
    /** Buys one of goods 1's first SKU (¥39.90) now, from its details. */
    private FillInOrder buyNow() {
        ProductDetails product = product(1);
        click(product, R.id.immediately_purchase);
        // Confirming without touching the quantity orders one.
        popup().findViewById(R.id.btn_notarize).performClick();
        return follow(FillInOrder.class);
    }

    /** Ticks all the lines of the cart, which shows count, and checks them out. */
    private FillInOrder checkOut(MainActivity main, int count) {
        View cart = tab(main, 2);
        // Check-all is pressed only after count rows have appeared and the list has settled, so it
        // ticks every line.
        rows(cart.findViewById(R.id.recycler), count);
        settle();
        cart.findViewById(R.id.check_all).performClick();
        cart.findViewById(R.id.btn_pay).performClick();
        return follow(FillInOrder.class);
    }

    /** Logs in with a default address and 3 × SKU 2001 (¥59.90) in the cart, and checks them out. */
    private FillInOrder orderTheCart() {
        MainActivity main = logIn();
        address("张三", true);
        // Three of SKU 2001 make 3 × ¥59.90 = ¥179.70 before any change.
        call("cart/add", "{\"goodsId\":2,\"goodsSkuId\":2001,\"goodsNum\":3}");
        FillInOrder order = checkOut(main, 1);
        idleUntil("the default address", () -> text(order, R.id.address).equals("体育西路1号"));
        return order;
    }

    /** The payment screen that the order screen opened: its bundle. */
    private Bundle paying() {
        // next() gives the intent the order screen started; its extras hold a Bundle under
        // Constants.TAG.
        return next(PayDetail.class).getBundleExtra(Constants.TAG);
    }

    @Test
    public void anOrderFromAProductGoesToTheDefaultAddressAndOnToPaying() {
        logIn();
        address("张三", true);
        FillInOrder order = buyNow();
        idleUntil("the default address", () -> text(order, R.id.address).equals("体育西路1号"));
        // The region text joins the address's province, city and area, followed by two spaces.
        assertEquals("广东省广州市天河区  ", text(order, R.id.areaInfo));
        // The phone number is shown with its middle four digits masked.
        assertEquals("张三 139****5678", text(order, R.id.namePhone));
        tap(order.findViewById(R.id.recycler), 0, R.id.btn_add);
        // One more of the ¥39.90 SKU: 2 × 39.90 = ¥79.80.
        idleUntil("the new total", () -> text(order, R.id.submit_price).equals("¥79.80"));
        click(order, R.id.submit_order);
        Bundle pay = paying();
        assertEquals("¥79.80", pay.getString(Constants.TAG));
        // The payment Bundle carries the price text under TAG and the new order ids under SIG; 1
        // is the first order created.
        assertEquals(Arrays.asList(1), pay.getIntegerArrayList(Constants.SIG));
    }

    @Test
    public void aDefaultAddressKeptWithAnEmptyRegionShowsItsStreet() {
        logIn();
        address("张三", true);
        // The stored default address's region is emptied on the server, after it was created
        // through the normal path.
        server().addresses().of(PHONE).get(0).areaInfo = "";
        FillInOrder order = buyNow();
        idleUntil("the default address", () -> text(order, R.id.address).equals("体育西路1号"));
        // With no region, the two spaces come first and the street follows.
        assertEquals("  体育西路1号", text(order, R.id.areaInfo));
    }

    @Test
    public void checkingOutTheCartOrdersItsLinesAndEmptiesIt() {
        FillInOrder order = orderTheCart();
        tap(order.findViewById(R.id.recycler), 0, R.id.btn_add);
        click(order, R.id.submit_order);
        Bundle pay = paying();
        // The cart's 3 plus one added makes 4 × 59.90 = ¥239.60.
        assertEquals("¥239.60", pay.getString(Constants.TAG));
        assertEquals(Arrays.asList(1), pay.getIntegerArrayList(Constants.SIG));
        assertEquals(4, call("order/getOrderGoodsById/1", null).getAsJsonObject("body").get("totalNum").getAsInt());
        // Ordering from the cart leaves the cart's content empty on the server.
        assertTrue(call("cart/getCartGoods", "{\"pageNumber\":0}").toString().contains("\"content\":[]"));
    }

    @Test
    public void aCartOrderThatFailsLeavesNoProgressDialog() {
        FillInOrder order = orderTheCart();
        // The cart order request now answers with HTTP 500.
        server().fail("order/createOrderFromCart", 500);
        click(order, R.id.submit_order);
        toast("网络异常，请稍后再试");
        assertFalse(last(ProgressAnimAlert.class).isShowing());
        // A failed order starts no screen.
        assertNull(nextStarted());
    }

    @Test
    public void eachOrderRowShowsOnlyItsOwnCoins() {
        // Goods 2's first SKU gets no coins; every other goods keeps its coins.
        seedGoods(2).getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("coin", 0);
        MainActivity main = logIn();
        for (int goods = 1; goods <= 6; goods++) {
            // Goods n's first SKU id is n followed by "001", e.g. 3 → 3001, one of each.
            call("cart/add", "{\"goodsId\":" + goods + ",\"goodsSkuId\":" + goods + "001,\"goodsNum\":1}");
        }
        FillInOrder order = checkOut(main, 6);
        RecyclerView rows = order.findViewById(R.id.recycler);
        // Row 1 is goods 2, the one without coins.
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.coin).getVisibility());
        // a new quantity binds the rows again, some to the views of others
        tap(rows, 5, R.id.btn_add);
        idleUntil("the new quantity", () -> text(row(rows, 5), R.id.car_num).equals("2"));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.coin).getVisibility());
    }

    @Test
    public void withoutAnAddressTheOrderIsRefused() {
        logIn();
        FillInOrder order = buyNow();
        // Without an address, the region line is hidden once loading ends.
        idleUntil("the prompt", () -> order.findViewById(R.id.areaInfo).getVisibility() == View.GONE);
        assertEquals("请先设置地址", text(order, R.id.address));
        click(order, R.id.submit_order);
        toast("请先设置收货地址");
        assertNull(nextStarted());
    }

    @Test
    public void theAddressChosenInTheSelectorIsTheOrders() {
        logIn();
        address("张三", true);
        address("李四", false);
        FillInOrder order = buyNow();
        idleUntil("the default address", () -> text(order, R.id.namePhone).startsWith("张三"));
        click(order, R.id.order_site_layout);
        // The intent started for a result is kept so that the selector's result can be handed back
        // to it.
        Intent asked = shadowOf(order).peekNextStartedActivityForResult().intent;
        AddressSelector selector = follow(AddressSelector.class);
        // Taps the second address, 李四's.
        tap(rows(selector.findViewById(R.id.recycler), 2), 1, R.id.menuLayout);
        click(selector, R.id.toolbar_next);
        ShadowActivity chosen = shadowOf(selector);
        assertTrue(selector.isFinishing());
        // Robolectric does not pass an activity's result back by itself, so the selector's result
        // code and intent are handed to the order screen here.
        shadowOf(order).receiveResult(asked, chosen.getResultCode(), chosen.getResultIntent());
        assertEquals("李四 139****5678", text(order, R.id.namePhone));
        // 2 is the id of the second address created.
        assertEquals("2", text(order, R.id.adressId));
        click(order, R.id.submit_order);
        // paying() reads the started PayDetail, so this shows that the chosen address lets the
        // order go through.
        paying();
    }
}
