/*
 * Checks the wallet's record screens: the withdrawal records with separate transfer and withdrawal
 * pages, the coin record, and the wholesale coupon record with its in and out tabs. Besides the
 * rows each screen shows, the tests cover paging by pulling the refresh layout up and a downward
 * refresh whose request fails. They also check that the transfer list survives its activity being
 * recreated. Each screen is reached by clicks from the mine tab or the wallet, and lists are read
 * through rows() and row().
 */
package com.uu.shop.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.shop.R;
import com.uu.shop.my.ui.AccountWallet;
import com.uu.shop.my.ui.TokenRecord;
import com.uu.shop.my.ui.WholesaleTicket;
import com.uu.shop.my.ui.WithdrawalRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RecordsTest extends MinePages {

    @Test
    public void theWithdrawalRecordsShowTheTransfersAndTheWithdrawals() {
        AccountWallet wallet = open(mine().findViewById(R.id.wallet), AccountWallet.class);
        // The wallet toolbar's next button leads to the withdrawal records.
        WithdrawalRecord records = open(wallet, R.id.toolbar_next, WithdrawalRecord.class);
        ViewPager pager = records.findViewById(R.id.viewpager);
        // Page 0 lists the two transfers, with the failed 10.00 transfer first. Page 1 lists the
        // single withdrawal of 20.00.
        RecyclerView transfers = page(pager, 0).findViewById(R.id.recycler);
        rows(transfers, 2);
        assertEquals("提现失败", text(row(transfers, 0), R.id.memo));
        assertEquals("¥ 10.00", text(row(transfers, 0), R.id.tendency));
        assertEquals("提现成功", text(row(transfers, 1), R.id.memo));
        RecyclerView withdrawals = page(pager, 1).findViewById(R.id.recycler);
        rows(withdrawals, 1);
        assertEquals("提现成功", text(row(withdrawals, 0), R.id.memo));
        assertEquals("¥ 20.00", text(row(withdrawals, 0), R.id.tendency));
    }

    @Test
    public void theTransfersPageOnKeepTheirTabOnARotationAndEndAFailedRefresh() {
        AccountWallet wallet = open(mine().findViewById(R.id.wallet), AccountWallet.class);
        // Ten more transfers of 100 are made through the API, so the list has more than one page.
        for (int i = 0; i < 10; i++) call("accp/balanceToAccp", "{\"amount\":100,\"type\":\"1\"}");
        click(wallet, R.id.toolbar_next);
        // The activity is built from the intent the wallet started, which gives an
        // ActivityController for the recreate() call below.
        ActivityController<WithdrawalRecord> records = Robolectric.buildActivity(WithdrawalRecord.class, next(WithdrawalRecord.class)).setup();
        // made again (a rotation), the first tab still lists the transfers
        records.recreate();
        // recreate() makes a new activity, so views are looked up again through records.get().
        RecyclerView transfers = rows(records.get().findViewById(R.id.recycler), 10);
        // the next page comes below the rows seen
        SmartRefreshLayout smart = (SmartRefreshLayout) transfers.getParent();
        // An upward pull of 600 loads the next page, which takes the list from 10 rows to 12.
        pull(smart, -600);
        rows(transfers, 12);
        // Being able to scroll up means the list is not at its top, so the loaded rows come after
        // the ones already shown.
        assertTrue(transfers.canScrollVertically(-1));
        // a refresh empties the rows at once; one that fails ends with its message
        server().fail("userAsset/getTransferOrders", "服务繁忙");
        pull(smart, 600);
        toast("服务繁忙");
        assertEquals(0, transfers.getChildCount());
        // Here the refresh header is the second to last of the layout's children, and it must read
        // 刷新完成.
        assertEquals("刷新完成", ((TextView) smart.getChildAt(smart.getChildCount() - 2)).getText().toString());
    }

    @Test
    public void theTokenRecordShowsTheCoinsSpent() {
        AccountWallet wallet = open(mine().findViewById(R.id.wallet), AccountWallet.class);
        TokenRecord coins = open(wallet, R.id.token_linearLayout, TokenRecord.class);
        RecyclerView list = coins.findViewById(R.id.recycler);
        rows(list, 1);
        // The single coin record is the 2.25 spent on an order. It is shown with a leading space
        // and a minus sign.
        assertEquals(" -2.25", text(row(list, 0), R.id.tendency));
        assertEquals("下单抵扣代币", text(row(list, 0), R.id.memo));

        // loading more keeps the list's adapter
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        SmartRefreshLayout smart = coins.findViewById(R.id.smart);
        pull(smart, -400);
        settle();
        assertSame(adapter, list.getAdapter());
        // a refresh that fails says so, ends, and shows no rows from before it
        server().fail("userAsset/getCoinLog", "查询失败");
        pull(smart, 400);
        assertEquals("查询失败", toast());
        // On this screen the header is the layout's second child.
        assertEquals("刷新完成", ((TextView) smart.getChildAt(1)).getText().toString());
        // idleUntil waits for the list to empty instead of checking straight after the toast.
        idleUntil("the rows to go", () -> list.getChildCount() == 0);
    }

    @Test
    public void theWholesaleTicketShowsTheCouponsInAndOut() {
        WholesaleTicket coupons = open(mine().findViewById(R.id.wholesale), WholesaleTicket.class);
        // The count header shows 2 coupons, the same figure the mine tab shows.
        assertEquals("2张", text(coupons, R.id.ticket_num));
        RecyclerView list = coupons.findViewById(R.id.recycler);
        rows(list, 2);
        // The first tab lists coupons received, one reward of 1. The second tab, reached by
        // clicking the second child of the tab layout's first child, lists the one coupon used,
        // shown as -1.
        assertEquals("1", text(row(list, 0), R.id.tendency));
        assertEquals("活动奖励", text(row(list, 0), R.id.memo));
        CommonTabLayout tabs = coupons.findViewById(R.id.ticket_common);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        rows(list, 1);
        assertEquals("-1", text(row(list, 0), R.id.tendency));
    }
}
