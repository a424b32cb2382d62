/*
 * Exercises the mine tab against the server's seeded records: the profile and asset figures, the
 * service-contacts dialog, the goods grid, a refresh whose profile request fails, and the screen
 * that each shortcut starts. Both tests begin from the view that mine() returns and read values by
 * view id. opens() pairs a click with the next started screen and returns the bundle stored under
 * Constants.TAG, so each shortcut check fits on one line.
 */
package com.uu.shop.my;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.home.adapter.GoodsGridAdapter;
import com.uu.shop.my.adapter.GoodsItemBean;
import com.uu.shop.my.ui.AccountWallet;
import com.uu.shop.my.ui.ConsignmentSales;
import com.uu.shop.my.ui.HelpDetail;
import com.uu.shop.my.ui.Identification;
import com.uu.shop.my.ui.Invitation;
import com.uu.shop.my.ui.MyOderPage;
import com.uu.shop.my.ui.ReferrerPager;
import com.uu.shop.my.ui.SettingInterface;
import com.uu.shop.my.ui.WholesaleTicket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class MyPageTest extends MinePages {

    @Test
    public void theMineTabShowsTheProfileTheAssetsAndTheServiceContacts() {
        View main = mine();
        assertEquals("演示用户", text(main, R.id.real_name));
        // the seeded records: income 165.00 + 48.00 less the 50.00 transferred; coins 10.5 + 3 - 2.25; coupons 2 + 1 - 1
        assertEquals("163.00", text(main, R.id.particulars));
        assertEquals("11.250..", text(main, R.id.token));
        assertEquals("2", text(main, R.id.WholesaleCoupon));

        main.findViewById(R.id.service).performClick();
        // The tab holds no reference to the contacts dialog, so it is taken as the latest dialog
        // shown. It is dismissed at the end so it does not cover the tab for the steps that
        // follow.
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout contacts = dialog.findViewById(R.id.service_list);
        // There are two contact rows, and the phone line comes before the messaging id.
        assertEquals(2, contacts.getChildCount());
        assertEquals("客服电话：400-800-1234", ((TextView) contacts.getChildAt(0)).getText().toString());
        assertEquals("客服微信：uushop_kefu", ((TextView) contacts.getChildAt(1)).getText().toString());
        dialog.dismiss();

        // the page's goods grid shows each item in its own cell
        RecyclerView grid = main.findViewById(R.id.recycler);
        // The adapter is replaced with one holding two hand-made items, so the cells are checked
        // apart from the server's goods. The first item's name and the second item's people count
        // show that each item lands in its own row.
        grid.setAdapter(new GoodsGridAdapter(Arrays.asList(new GoodsItemBean("", "茶叶", "19.90", "3人", "29.90", 0),
                new GoodsItemBean("", "蜂蜜", "39.90", "5人", "49.90", 1)), main.getContext()));
        rows(grid, 2);
        assertEquals("茶叶", text(row(grid, 0), R.id.commodity_name));
        assertEquals("5人", text(row(grid, 1), R.id.num_people));

        // a refresh whose profile request fails says so and ends
        server().fail("getUserInfo", "用户信息获取失败");
        // A downward pull of 400 starts the refresh. settle() lets the failing request finish
        // before the header and the toast are read.
        pull(main.findViewById(R.id.smart), 400);
        settle();
        assertEquals("刷新完成", text(main, R.id.smart_header));
        assertEquals("用户信息获取失败", toast());
    }

    @Test
    public void everyShortcutOpensItsScreen() {
        View main = mine();
        // The order shortcuts are listed in the order of their tags: unpaid is 1, shipments 2,
        // take 3, evaluate 4 and after-sale 5. That is why the loop compares each tag with i + 1.
        int[] orders = {R.id.unpaid, R.id.shipments, R.id.take, R.id.evaluate, R.id.after_sale};
        for (int i = 0; i < orders.length; i++) {
            assertEquals(i + 1, opens(main, orders[i], MyOderPage.class).getInt(Constants.TAG));
        }
        // The all-orders shortcut is checked only for the screen it starts, not for a tag.
        opens(main, R.id.all_order, MyOderPage.class);
        // The invitation screen receives the invite code held in the server's user record.
        assertEquals(serverUser().get("inviteCode").getAsString(), opens(main, R.id.btn_Invitation, Invitation.class).getString(Constants.TAG));
        // The coupon screen receives the coupon count as a string, here 2, the same figure the tab
        // shows.
        assertEquals("2", opens(main, R.id.wholesale, WholesaleTicket.class).getString(Constants.TAG));
        opens(main, R.id.identification, Identification.class);
        opens(main, R.id.goWallet, AccountWallet.class);
        opens(main, R.id.wallet, AccountWallet.class);
        opens(main, R.id.consignment, ConsignmentSales.class);
        opens(main, R.id.help, HelpDetail.class);
        opens(main, R.id.recommend, ReferrerPager.class);
        opens(main, R.id.setting, SettingInterface.class);
    }

    /** Taps id and checks the screen that the app starts; its bundle under TAG (empty if none). */
    private Bundle opens(View main, int id, Class<?> screen) {
        main.findViewById(id).performClick();
        Bundle bundle = next(screen).getBundleExtra(Constants.TAG);
        // A missing bundle becomes an empty one, so callers can read from it without a null check.
        // Reading an absent int then gives 0, and an absent string gives null.
        return bundle == null ? new Bundle() : bundle;
    }
}
