package com.uu.shop;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.common.attribute.bean.SlidingTabLayoutBean;
import com.example.common.attribute.tablayout.TabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.uu.shop.base.view.BaseActivity;

import java.util.ArrayList;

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
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (!fragments.isEmpty()) {
            TabLayout.setData(tabs, new SlidingTabLayoutBean(getSupportFragmentManager(), fragments, pager, titles));
        }
    }

    @Override
    public void onClick(View v) {
    }
}
