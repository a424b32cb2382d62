package com.uu.shop.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.uu.shop.R;
import com.uu.shop.ShopTest;
import com.uu.shop.base.tool.Constants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * Browsing the catalogue (home, search, areas, categories) as a user does it: lists are laid out
 * and their items tapped, refresh layouts pulled by the finger.
 */
public abstract class CatalogTest extends ShopTest {

    /** The view of page index of a ViewPager of fragments (the main tabs, an area's category tabs). */
    protected static View page(ViewPager pager, int index) {
        PagerAdapter adapter = pager.getAdapter();
        return adapter instanceof FragmentStatePagerAdapter
                ? ((FragmentStatePagerAdapter) adapter).getItem(index).getView()
                : ((FragmentPagerAdapter) adapter).getItem(index).getView();
    }

    /** Lays the list out at its full height, so that every item has its view. */
    protected static RecyclerView layOut(RecyclerView list) {
        int width = list.getWidth() > 0 ? list.getWidth() : 480;
        list.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + list.getMeasuredHeight());
        return list;
    }

    /** The text of the view id of each item of the list, as shown. */
    protected static List<String> texts(RecyclerView list, int id) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            TextView text = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /** The goods names that a goods list shows. */
    protected static List<String> goods(RecyclerView list) {
        return texts(list, R.id.commodity_name);
    }

    /** Taps the item at position of the list. */
    protected static void tap(RecyclerView list, int position) {
        layOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Scrolls the content of the refresh layout to its top (dy > 0) or end (dy < 0), then pulls it
     * by dy pixels with one finger and lets go: down refreshes, up loads more.
     */
    protected static void pull(SmartRefreshLayout layout, int dy) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (!(child instanceof ClassicsHeader || child instanceof ClassicsFooter)) child.scrollBy(0, dy > 0 ? -100_000 : 100_000);
        }
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Waits until the refresh or load that a pull started has ended (its header and footer no longer say so). */
    protected void settled(SmartRefreshLayout layout) {
        idleUntil("the pull to end", () -> {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof TextView && ((TextView) child).getText().toString().startsWith("正在")) return false;
            }
            return true;
        });
    }

    /** Waits for the app to open the activity with a bundle under TAG, checks which, and returns the bundle (without starting it). */
    protected Bundle opens(Class<?> expected) {
        Intent[] next = new Intent[1];
        idleUntil("an activity to start", () -> (next[0] = nextStarted()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0].getBundleExtra(Constants.TAG);
    }

    /** The server's seed data, which its catalogue endpoints read on each request. */
    protected JsonObject seed() {
        try {
            Field field = ShopServer.class.getDeclaredField("seed");
            field.setAccessible(true);
            return (JsonObject) field.get(server());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The goods item id of the seed. */
    protected JsonObject seedGoods(int id) {
        for (JsonElement goods : seed().getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("id").getAsInt() == id) return goods.getAsJsonObject();
        }
        throw new AssertionError("no goods " + id);
    }
}
