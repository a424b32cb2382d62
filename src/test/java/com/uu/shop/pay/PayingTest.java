package com.uu.shop.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.ShopTest;
import com.uu.shop.my.ui.MyOderPage;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.passguard.PassGuardEdit;
import shopserver.Orders;

/** What the tests of paying, bank cards and my orders share: the dialogs as a user meets them, and orders to start from. */
public abstract class PayingTest extends ShopTest {
    protected static final String CARD = "6222020200112233445";
    protected static final String CARD_PHONE = "13900139000";
    protected static final String PAY_PASSWORD = "pay123";

    /** The mine page, reached through its tab. */
    protected View mine(MainActivity main) {
        SlidingTabLayout tabs = main.findViewById(R.id.main_tabs);
        ((View) tabs.getTitleView(3).getParent()).performClick();
        idleUntil("the mine page", () -> main.findViewById(R.id.real_tx) != null);
        return main.findViewById(R.id.real_tx).getRootView();
    }

    /** My orders, opened by the mine page's shortcut id. */
    protected MyOderPage myOrders(int shortcut) {
        tap(mine(logIn()), shortcut);
        return follow(MyOderPage.class);
    }

    /** The order list of the tab shown, once it holds rows rows. */
    protected RecyclerView shown(MyOderPage page, int rows) {
        ViewPager pager = page.findViewById(R.id.order_pager);
        View tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView list = tab.findViewById(R.id.order_recycler);
        idleUntil(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    protected static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("view has no click listener", view.hasOnClickListeners());
        view.performClick();
    }

    /** Waits for a dialog of type to show and returns it. */
    protected <D extends Dialog> D dialog(Class<D> type) {
        idleUntil("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Types password into the PassGuard field of the password dialog and closes its keyboard. */
    protected void payPassword(String password) {
        PassGuardEdit field = dialog(com.uu.shop.custom.dialog.EnterPasswordDialog.class).findViewById(R.id.psd_edit);
        field.performClick();
        field.setText(password);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Waits for the SMS code dialog and returns the code last sent to phone. */
    protected String sentCode(String phone) {
        dialog(com.uu.shop.custom.dialog.VerificationCodeDialog.class);
        return server().lastSms(phone);
    }

    /** Waits for a toast saying text (other pages' toasts may come between). */
    protected void toast(String text) {
        idleUntil("the toast " + text, () -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** Types code into the SMS code dialog and confirms it. */
    protected void smsCode(String code) {
        Dialog dialog = dialog(com.uu.shop.custom.dialog.VerificationCodeDialog.class);
        ((TextView) dialog.findViewById(R.id.vvvEidText)).setText(code);
        dialog.findViewById(R.id.btn_withdraw).performClick();
    }

    /** The row at position of a list, once it is laid out. */
    protected View row(RecyclerView list, int position) {
        idleUntil("row " + position, () -> {
            if (list.getAdapter().getItemCount() > position) list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An order of the seeded user's, in status, of two bags of the first seeded SKU (39.90 each). */
    protected Orders.Line order(int status) {
        JsonObject address = new JsonObject();
        address.addProperty("id", 0);
        address.addProperty("name", "张三");
        address.addProperty("mobile", "13700137000");
        address.addProperty("areaInfo", "{\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\"}");
        address.addProperty("address", "文三路 1 号");
        Orders.Line line = new Orders.Line();
        line.goodsId = 1;
        line.skuId = 1001;
        line.goodsName = "云南冰糖心苹果";
        line.goodsAttr = "2.5kg 75mm";
        line.thumbnailUrl = "/images/goods-1.png";
        line.goodsPrice = 3990;
        line.totalNum = 2;
        line.coupons = 500;
        line.coin = 1.5;
        line.deductStockType = 1;
        server().orders().create(PHONE, address, Collections.singletonList(line));
        line.orderStatus = status;
        return line;
    }
}
