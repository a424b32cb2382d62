package com.uu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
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
        for (int i = 3; i >= 0; i--) {
            int shown = pageViews[i];
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
            ((View) tabs.getTitleView(i).getParent()).performClick();
            idleUntil("the page to show", () -> main.findViewById(shown) != null);
            assertEquals(i, pager.getCurrentItem());
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            assertNotNull(page);
            assertNotNull(page.findViewById(pageViews[i]));
        }
    }
}
