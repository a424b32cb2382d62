/*
 * Tests of the cart tab, with two lines added through the cart API. openTheCart logs in, adds the
 * lines, opens the tab and waits for both rows. It also sets page and lines, so each test calls it
 * first. totalIs polls the total text until it reaches the expected value. The tests check what
 * the rows show, which ticked lines reach FillInOrder, how a line whose SKU has been removed
 * behaves after a refresh, and how the total follows ticks, quantities and deletes.
 */
package com.uu.shop.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.home.bean.SingleOrder;
import com.uu.shop.home.ui.FillInOrder;

import org.junit.Test;

import java.time.Duration;

public class CartTest extends ShoppingTestBase {
    /**
     * The cart tab's view, from which the total, check-all and pay views are read.
     */
    private View page;
    private RecyclerView lines;

    /** Logs in with 2 × SKU 1001 (¥39.90) and 1 × SKU 2001 (¥59.90) in the cart and opens the cart tab. */
    private void openTheCart() {
        MainActivity main = logIn();
        call("cart/add", "{\"goodsId\":1,\"goodsSkuId\":1001,\"goodsNum\":2}");
        call("cart/add", "{\"goodsId\":2,\"goodsSkuId\":2001,\"goodsNum\":1}");
        page = tab(main, 2);
        lines = rows(page.findViewById(R.id.recycler), 2);
        settle();
    }

    private void totalIs(String total) {
        // The total text has no currency sign, e.g. "59.90".
        idleUntil("the total " + total, () -> text(page, R.id.total_prices).equals(total));
    }

    @Test
    public void theCartListsItsLinesAndChecksOutTheTickedOnes() {
        openTheCart();
        View first = row(lines, 0);
        assertEquals("云南冰糖心苹果", text(first, R.id.car_item_title));
        assertEquals("2.5kg 75mm", text(first, R.id.car_item_size));
        assertEquals("¥39.90", text(first, R.id.car_price));
        assertEquals("2", text(first, R.id.car_num));
        assertEquals("新疆阿克苏苹果", text(row(lines, 1), R.id.car_item_title));
        // Only the second line is ticked, so the total is 1 × ¥59.90.
        tap(lines, 1, R.id.car_item_checked);
        totalIs("59.90");
        page.findViewById(R.id.btn_pay).performClick();
        // handed over as Android hands it over, through a Parcel
        Parcel parcel = Parcel.obtain();
        // Writing the Intent into a Parcel and reading it back shows that the SingleOrder extras
        // survive the same parceling as between real activities.
        next(FillInOrder.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent handed = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        FillInOrder order = start(handed);
        RecyclerView ordered = order.findViewById(R.id.recycler);
        assertEquals("新疆阿克苏苹果", text(row(ordered, 0), R.id.car_item_title));
        // The unticked first line does not reach the order.
        assertEquals(1, ordered.getAdapter().getItemCount());
        assertEquals("¥59.90", text(order, R.id.submit_price));
        SingleOrder line = handed.getBundleExtra(Constants.TAG).<SingleOrder>getParcelableArrayList(Constants.TAG).get(0);
        // The line's total is a float, compared within 0.001.
        assertEquals(59.90f, line.getTotalPrices(), 0.001f);
    }

    @Test
    public void aLineWhoseSkuIsGoneAddsNothingAndIsNotOrdered() {
        openTheCart();
        // the shop takes SKU 1001 down; the user refreshes the cart
        seedGoods(1).getAsJsonArray("skus").remove(0);
        pull(page.findViewById(R.id.smart), 600);
        // Moving the main looper on by 100 ms lets the pull's refresh start before the wait for
        // its header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idleUntil("the refresh", () -> text(page, R.id.smart_header).equals("刷新完成"));
        page.findViewById(R.id.check_all).performClick();
        // Both lines are ticked, yet the total counts only SKU 2001, because the gone SKU has no
        // price.
        totalIs("59.90");
        assertEquals("", text(row(lines, 0), R.id.car_price));
        tap(lines, 0, R.id.btn_add);
        settle();
        // The quantity stays at 2, so adding to a gone SKU changes nothing.
        assertEquals("2", text(row(lines, 0), R.id.car_num));
        page.findViewById(R.id.btn_pay).performClick();
        RecyclerView ordered = follow(FillInOrder.class).findViewById(R.id.recycler);
        assertEquals("新疆阿克苏苹果", text(row(ordered, 0), R.id.car_item_title));
        assertEquals(1, ordered.getAdapter().getItemCount());
    }

    @Test
    public void theTotalFollowsTicksQuantitiesDeletesAndAnEmptiedCart() {
        openTheCart();
        CheckBox all = page.findViewById(R.id.check_all);
        all.performClick();
        // With both lines ticked: 2 × 39.90 + 1 × 59.90 = 79.80 + 59.90 = 139.70.
        totalIs("139.70");
        tap(lines, 1, R.id.btn_add);
        // The second line goes to 2: 79.80 + 2 × 59.90 = 199.60.
        totalIs("199.60");
        tap(lines, 0, R.id.btn_reduce);
        // The first line goes to 1: 39.90 + 119.80 = 159.70.
        totalIs("159.70");
        tap(lines, 0, R.id.btn_reduce);
        // Reducing at 1 keeps the quantity at 1 and the total unchanged.
        idleUntil("the quantity to stay 1", () -> text(row(lines, 0), R.id.car_num).equals("1"));
        totalIs("159.70");
        tap(lines, 0, R.id.right);
        rows(lines, 1);
        tap(lines, 0, R.id.car_item_checked);
        // After the first line is deleted, the total is the remaining line's 2 × 59.90 = 119.80,
        // and check-all shows ticked.
        totalIs("119.80");
        assertTrue(all.isChecked());
        tap(lines, 0, R.id.right);
        rows(lines, 0);
        totalIs("0.00");
        // Deleting the last line brings the total to 0.00 and unticks check-all, since no lines
        // remain.
        assertFalse(all.isChecked());
    }
}
