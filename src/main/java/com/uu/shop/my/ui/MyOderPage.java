/*
 * Order list screen with one swipeable tab per title in the order_array resource. The first tab's
 * OrderFragment gets status -1 and each following tab gets the status 0, 1, 2 and so on, so five
 * titles yield statuses -1, 0, 1, 2 and 3. The tab strip is bound to the pager with the same
 * titles, and the starting tab comes from an int in the launching intent's bundle, falling back to
 * the first tab.
 */
package com.uu.shop.my.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;

import java.util.ArrayList;

public class MyOderPage extends BaseActivity {

    private ViewPager orderPager;
    private SlidingTabLayout orderSliding;
    private Toolbar toolbar;
    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private AppCompatTextView toolbarNext;
    private OrderFragment orderFragment;
    private  MyViewPagerAdapter myViewPagerAdapter;

    private ArrayList<Fragment> mFragments;
    private String[] array;

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        orderSliding = findViewById(R.id.order_sliding);
        orderPager = findViewById(R.id.order_pager);
        toolbarTitle.setText(getResources().getString(R.string.my_order));
        setOnClickViews(toolbarClose);

    }

    @Override
    public void initData() {
        // The bundle is optional; a null bundle is handled when the starting tab is chosen.
        Bundle bundle = getIntent().getBundleExtra(Constants.TAG);
        array = getResources().getStringArray(R.array.order_array);

        mFragments = new ArrayList<>();
        OrderFragment fragment = new OrderFragment();
        fragment.setOrderStatus(-1);
        mFragments.add(fragment);
        // Runs length minus one times because the first title already has its fragment, so there
        // is exactly one fragment per title.
        for (int i = 0; i < array.length - 1; i++) {
            orderFragment = new OrderFragment();
            orderFragment.setOrderStatus(i);
            mFragments.add(orderFragment);
        }
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragments);
        orderPager.setAdapter(myViewPagerAdapter);
        // Titles and pages line up by index, so the title order in order_array must match the
        // status order built above.
        orderSliding.setViewPager(orderPager, array);
        if (bundle == null) {
            orderPager.setCurrentItem(0);
        } else {
            // Bundle.getInt returns 0 when the key is absent, which also selects the first tab.
            int page = bundle.getInt(Constants.TAG);
            orderPager.setCurrentItem(page);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
        }
    }

    @Override
    public int layoutID() {
        return R.layout.my_order;
    }

    /**
     * Serves a fixed, caller-built list of fragments by position; getItem hands back the same
     * instance each time instead of creating a new one.
     */
    public static class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> arrayList = new ArrayList<>();

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> arrayList) {
            super(fm);
            // The caller's list replaces the empty default and is used directly, so changes to it
            // after this point affect what the pager serves.
            this.arrayList = arrayList;
        }


        @Override
        public Fragment getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }
    }
}
