/*
 * Builds the app's main screen. BaseActivity's onCreate shows layoutID() and then calls initView,
 * which finds the pager and tab bar. It then calls initData, which creates the four pages and
 * their titles and hands them to TabLayout.setData to join them. Clicks are left unhandled here.
 */
package com.uu.shop;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.common.attribute.bean.SlidingTabLayoutBean;
import com.example.common.attribute.tablayout.TabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.classify.ClassifyPage;
import com.uu.shop.home.ui.HomePage;
import com.uu.shop.my.ui.MyPage;
import com.uu.shop.shopping.ShoppingPage;

import java.util.Arrays;
import java.util.List;

/**
 * The main screen: the home, categories, cart and mine pages behind a tab bar.
 */
public class MainActivity extends BaseActivity {
    private ViewPager pager;
    private SlidingTabLayout tabs;

    @Override
    public int layoutID() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        pager = findViewById(R.id.main_pager);
        tabs = findViewById(R.id.main_tabs);
    }

    @Override
    public void initData() {
        // This order fixes each page's tab position, and the titles list below must keep the same
        // order.
        List<Fragment> fragments = Arrays.asList(new HomePage(), new ClassifyPage(), new ShoppingPage(), new MyPage());
        List<String> titles = Arrays.asList(getString(R.string.tab_home), getString(R.string.tab_classify),
                getString(R.string.tab_shopping), getString(R.string.tab_my));
        // initView must already have run, or pager and tabs would still be null here;
        // BaseActivity.onCreate calls the two methods in that order.
        TabLayout.setData(tabs, new SlidingTabLayoutBean(getSupportFragmentManager(), fragments, pager, titles));
    }

    @Override
    public void onClick(View v) {
    }
}
