package com.uu.shop.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.ShopTest;
import com.uu.shop.custom.dialog.EnterPasswordDialog;
import com.uu.shop.custom.dialog.VerificationCodeDialog;
import com.uu.shop.home.ui.FillInOrder;
import com.uu.shop.home.ui.PayDetail;
import com.uu.shop.home.ui.ProductDetails;
import com.uu.shop.my.ui.MyOderPage;
import com.uu.shop.utils.SpUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import cn.passguard.PassGuardEdit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import shopserver.Orders;

/** What the tests of paying, bank cards and my orders share: the way to an order and to the dialogs, as a user goes. */
public abstract class PayingTest extends ShopTest {
    protected static final String CARD = "6222020200112233445";
    protected static final String CARD_PHONE = "13900139000";
    protected static final String PAY_PASSWORD = "pay123";

    /** Calls the server as the logged-in user (GET when json is null), for what a user did before or elsewhere. */
    protected JsonObject call(String path, String json) {
        Request.Builder request = new Request.Builder().url(server().url() + path)
                .header("x-auth-token", SpUtil.getInstance().getBodyToken());
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The status of order line id, as the server tells the app. */
    protected int status(int line) {
        return call("order/getOrderGoodsById/" + line, null).getAsJsonObject("body").get("orderStatus").getAsInt();
    }

    /**
     * Buys two of goods 1's first SKU (¥79.80) from the home page, to the default address that the
     * user has; returns the payment screen that the app opens then (not started).
     */
    protected Intent buy(MainActivity main) {
        call("userAddress/add", "{\"name\":\"张三\",\"mobile\":\"13912345678\",\"provinceId\":440000,"
                + "\"cityId\":440100,\"areaId\":440106,\"address\":\"体育西路1号\",\"isDefault\":true}");
        idleUntil("the featured goods", () -> text(main.getWindow().getDecorView(), R.id.sp_name1).length() > 0);
        tap(main.getWindow().getDecorView(), R.id.image1);
        ProductDetails product = follow(ProductDetails.class);
        idleUntil("the SKU", () -> text(product.getWindow().getDecorView(), R.id.repertory).startsWith("库存"));
        click(product, R.id.immediately_purchase);
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btn_add).performClick();
        popup.findViewById(R.id.btn_notarize).performClick();
        FillInOrder order = follow(FillInOrder.class);
        idleUntil("the default address", () -> text(order.getWindow().getDecorView(), R.id.address).equals("体育西路1号"));
        click(order, R.id.submit_order);
        return next(PayDetail.class);
    }

    /** The mine page, reached through its tab. */
    protected View mine(MainActivity main) {
        SlidingTabLayout tabs = main.findViewById(R.id.main_tabs);
        ((View) tabs.getTitleView(3).getParent()).performClick();
        idleUntil("the mine page", () -> main.findViewById(R.id.real_tx) != null);
        return main.findViewById(R.id.real_tx).getRootView();
    }

    /** My orders, opened by the mine page's shortcut id. */
    protected MyOderPage myOrders(MainActivity main, int shortcut) {
        tap(mine(main), shortcut);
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

    /** The row at position of a list, scrolled to once it is there and laid out. */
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

    /** Waits until the app starts an activity, checks it is expected and returns its intent (not started). */
    protected Intent next(Class<?> expected) {
        Intent[] next = new Intent[1];
        idleUntil("an activity to start", () -> (next[0] = nextStarted()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for a toast saying text (other pages' toasts may come between). */
    protected void toast(String text) {
        idleUntil("the toast " + text, () -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** The dialog of type shown last, or null (other screens' dialogs, e.g. the home page's notice, may come between). */
    protected static <D extends Dialog> D last(Class<D> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        return null;
    }

    /** Waits for a dialog of type to show and returns it. */
    protected <D extends Dialog> D dialog(Class<D> type) {
        idleUntil("a " + type.getSimpleName(), () -> last(type) != null && last(type).isShowing());
        return last(type);
    }

    /** Types password into the PassGuard field of the password dialog and closes its keyboard. */
    protected void payPassword(String password) {
        PassGuardEdit field = dialog(EnterPasswordDialog.class).findViewById(R.id.psd_edit);
        field.performClick();
        field.setText(password);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Waits for the SMS code dialog and returns the code last sent to phone. */
    protected String sentCode(String phone) {
        dialog(VerificationCodeDialog.class);
        return server().lastSms(phone);
    }

    /** Types code into the SMS code dialog and confirms it. */
    protected void smsCode(String code) {
        Dialog dialog = dialog(VerificationCodeDialog.class);
        ((TextView) dialog.findViewById(R.id.vvvEidText)).setText(code);
        dialog.findViewById(R.id.btn_withdraw).performClick();
    }

    /**
     * An order of the seeded user's in a state that the app alone doesn't make (a seller ships,
     * refunds...): two of goods 1's first SKU, as checkout would have made it.
     */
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
        line.thumbnailUrl = server().url() + "images/goods-1.png";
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
