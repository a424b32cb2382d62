/*
 * Shows withdrawal records as swipeable pages under a sliding tab bar. initData creates one
 * WithdrawalRecordFragment for each entry of the withdraw_deposit string array and passes it that
 * entry's index. The same array supplies the tab titles, so tabs and pages match in count and
 * order. The close button in the toolbar goes back.
 */
package com.uu.shop.my.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.uu.shop.R;
import com.uu.shop.base.view.BaseActivity;

import java.util.ArrayList;

/**
 * 提币记录
 */
public class WithdrawalRecord extends BaseActivity {

    private SlidingTabLayout slide;
    private ViewPager viewpager;
    private AppCompatTextView toolbarClose, toolbarTitle, toolbarNext;
    private MyViewPagerAdapter myViewPagerAdapter;
    private Toolbar toolbar;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void initView() {
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        slide = findViewById(R.id.slide);
        viewpager = findViewById(R.id.viewpager);
        toolbarTitle.setText(getResources().getString(R.string.Withdrawal_record));
        setOnClickViews(toolbarClose);
    }

    @Override
    public void initData() {
        String[] stringArray = getResources().getStringArray(R.array.withdraw_deposit);
        for (int i = 0; i < stringArray.length; i++) {
            // The index is all the fragment receives, so the order of the string array decides
            // which index each tab passes.
            WithdrawalRecordFragment fragment = new WithdrawalRecordFragment(i);
            mFragments.add(fragment);
        }
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragments);
        viewpager.setAdapter(myViewPagerAdapter);
        // Has to follow setAdapter, because the tab layout binds to the pager's adapter and takes
        // one title for each page from stringArray.
        slide.setViewPager(viewpager, stringArray);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
            default:
                break;

        }
    }

    @Override
    public int layoutID() {
        return R.layout.token_withdrawal_record;
    }

    /**
     * Serves fragments from the list passed in, keeping a reference to that list rather than a
     * copy, so getCount and getItem follow any later change to it.
     */
    public static class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> arrayList = new ArrayList<>();

        public MyViewPagerAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> arrayList) {
            super(fm);
            this.arrayList = arrayList;

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }
    }


}
