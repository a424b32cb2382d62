/*
 * One test walks the consignment list from the mine tab. It checks a partly sold entry's summary,
 * status and release log. It asks for a refund on an unsold entry and sees a second request
 * refused, then fails a pull refresh.
 */
package com.uu.shop.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.shop.R;
import com.uu.shop.my.ui.ConsignmentSales;

import org.junit.Test;

public class ConsignmentTest extends MinePages {

    @Test
    public void theConsignmentsShowTheirReleaseLogAndTakeARefund() {
        ConsignmentSales consignments = open(mine().findViewById(R.id.consignment), ConsignmentSales.class);
        RecyclerView list = consignments.findViewById(R.id.recycler);
        rows(list, 3);
        View partlySold = row(list, 1);
        assertEquals("共5件  当前剩余2件", text(partlySold, R.id.box_message));
        assertEquals("进行中", text(partlySold, R.id.box_status));
        // An entry that has sold part of its stock offers no refund button.
        assertEquals(View.GONE, partlySold.findViewById(R.id.box_refund).getVisibility());
        partlySold.findViewById(R.id.box_release).performClick();
        LinearLayout log = partlySold.findViewById(R.id.box_logs);
        // The log is filled in after a request, so the test waits for it to be shown.
        idleUntil("the release log", () -> log.getVisibility() == View.VISIBLE);
        // The log holds two children; the second is the release line checked next.
        assertEquals(2, log.getChildCount());
        assertEquals("释放1件 金额¥19.90 累计¥59.70", ((TextView) log.getChildAt(1)).getText().toString());

        View unsold = row(list, 2);
        assertEquals("共10件  当前剩余10件", text(unsold, R.id.box_message));
        unsold.findViewById(R.id.box_refund).performClick();
        assertEquals("已申请退款", toast());
        // The status is read from row 2 again after the list reloads, not from the old view.
        idleUntil("the list again", () -> text(row(list, 2), R.id.box_status).equals("退款中"));
        // the row still offers it (nothing is sold), the server takes one request only
        row(list, 2).findViewById(R.id.box_refund).performClick();
        assertEquals("该寄售不能退款", toast());

        // a refresh that fails ends with its message
        server().fail("order/getConsignmentQueue", "服务繁忙");
        SmartRefreshLayout smart = consignments.findViewById(R.id.smart);
        pull(smart, 600);
        toast("服务繁忙");
        // The refresh header is the child second from the end; even after a failure it reports
        // that the refresh ended.
        assertEquals("刷新完成", ((TextView) smart.getChildAt(smart.getChildCount() - 2)).getText().toString());
    }
}
