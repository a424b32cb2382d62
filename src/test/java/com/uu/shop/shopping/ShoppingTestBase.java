package com.uu.shop.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.uu.shop.MainActivity;
import com.uu.shop.R;
import com.uu.shop.ShopTest;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.home.ui.ProductDetails;
import com.uu.shop.utils.SpUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What the tests of product details, the cart, filling in an order and addresses share. */
public abstract class ShoppingTestBase extends ShopTest {
    // the app's Rx work not yet run, counted beside ShopTest's count
    private final AtomicInteger working = new AtomicInteger();

    @Before
    public void countTheWorkToo() {
        Function<? super Runnable, ? extends Runnable> counted = RxJavaPlugins.getScheduleHandler();
        RxJavaPlugins.setScheduleHandler(work -> {
            working.incrementAndGet();
            Runnable run = counted.apply(work);
            return () -> {
                try {
                    run.run();
                } finally {
                    working.decrementAndGet();
                }
            };
        });
    }

    /** Waits until every request that the app has sent is answered (e.g. a screen that loads twice). */
    protected void settle() {
        idleUntil("the app's requests to end", () -> working.get() == 0);
    }

    /** Calls the server as the logged-in user, for what a test finds there already (e.g. added on another phone). */
    protected String call(String path, String json) {
        Request request = new Request.Builder().url(server().url() + path)
                .header("x-auth-token", SpUtil.getInstance().getBodyToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds an address for the user: 广东省广州市天河区, default or not. */
    protected void address(String name, boolean isDefault) {
        call("userAddress/add", "{\"name\":\"" + name + "\",\"mobile\":\"13912345678\",\"provinceId\":440000,"
                + "\"cityId\":440100,\"areaId\":440106,\"address\":\"体育西路1号\",\"isDefault\":" + isDefault + "}");
    }

    /** Opens the details of goods id as the home page does, once its first SKU has come. */
    protected ProductDetails product(int goodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.TAG, goodsId);
        ProductDetails product = start(new Intent(app(), ProductDetails.class).putExtra(Constants.TAG, bundle));
        idleUntil("the SKU", () -> text(product, R.id.repertory).startsWith("库存"));
        return product;
    }

    /** Opens tab index of the main screen and returns its page. */
    protected View tab(MainActivity main, int index) {
        SlidingTabLayout tabs = main.findViewById(R.id.main_tabs);
        ((View) tabs.getTitleView(index).getParent()).performClick();
        ViewPager pager = main.findViewById(R.id.main_pager);
        View[] page = new View[1];
        idleUntil("the page", () -> (page[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView()) != null);
        return page[0];
    }

    /** Waits for a toast saying text (other screens' toasts aside), then forgets the toasts shown. */
    protected void toast(String text) {
        idleUntil("the toast " + text, () -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** The content of the popup window that shows now. */
    protected View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Row position of a list, scrolled to, once it has been laid out. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps view id of row position of a list (the row itself when id is the row's). */
    protected void tap(RecyclerView list, int position, int id) {
        View row = row(list, position);
        (row.getId() == id ? row : row.findViewById(id)).performClick();
    }
}
