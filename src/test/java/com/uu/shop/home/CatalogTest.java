package com.uu.shop.home;

import android.os.Bundle;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uu.shop.R;
import com.uu.shop.ShopTest;
import com.uu.shop.base.tool.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Browsing the catalogue (home, search, areas, categories) as a user does it: lists are laid out
 * and their items tapped, refresh layouts pulled by the finger.
 */
public abstract class CatalogTest extends ShopTest {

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
     * Waits until the refresh or load that a pull started has ended (its header and footer no longer
     * say so) and its requests are answered: a refresh's first answer (e.g. the banners) closes the
     * header before the goods come.
     */
    protected void settled(SmartRefreshLayout layout) {
        idleUntil("the pull to end", () -> {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof TextView && ((TextView) child).getText().toString().startsWith("正在")) return false;
            }
            return true;
        });
        settle();
    }

    /** Waits for the app to open the activity with a bundle under TAG, checks which, and returns the bundle (without starting it). */
    protected Bundle opens(Class<?> expected) {
        return next(expected).getBundleExtra(Constants.TAG);
    }

}
