/*
 * Logs in as the seeded user, then opens the main screen's four tabs from last to first. For each
 * tab it checks the title, that opening it moves the pager there, and that its page holds a view
 * only that page has.
 */
package com.uu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;

public class MainTest extends ShopTest {
    @Test
    public void afterLoginTheFourTabsShowTheirPages() {
        MainActivity main = logIn();
        SlidingTabLayout tabs = main.findViewById(R.id.main_tabs);
        ViewPager pager = main.findViewById(R.id.main_pager);
        String[] titles = {"首页", "分类", "购物车", "我的"};
        int[] pageViews = {R.id.banner, R.id.three_level_recycler, R.id.btn_pay, R.id.real_tx};
        assertEquals(4, tabs.getTabCount());
        // Counting down makes every opening switch the pager, since no two steps in a row share an
        // index.
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
            View page = tab(main, i);
            assertEquals(i, pager.getCurrentItem());
            assertNotNull(page.findViewById(pageViews[i]));
        }
    }
}
