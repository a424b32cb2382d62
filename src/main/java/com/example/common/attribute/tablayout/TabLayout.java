/*
 * Binds a SlidingTabLayout to a ViewPager in one static call: it builds a MyFragmentAdapter from
 * the bean's fragment manager and fragments, sets it on the bean's ViewPager, then links the tab
 * strip to that pager using the bean's titles as tab labels.
 */
package com.example.common.attribute.tablayout;

import androidx.fragment.app.FragmentPagerAdapter;

import com.example.common.attribute.adapter.MyFragmentAdapter;
import com.example.common.attribute.bean.SlidingTabLayoutBean;
import com.flyco.tablayout.SlidingTabLayout;

public class TabLayout {

    public static void setData(SlidingTabLayout tabLayout, SlidingTabLayoutBean slidingTabLayoutBean) {
        // A null bean leaves both the tab layout and the pager untouched.
        if (slidingTabLayoutBean == null)
            return;
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(slidingTabLayoutBean.getFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, slidingTabLayoutBean.getFragments());
        slidingTabLayoutBean.getVp().setAdapter(myFragmentAdapter);
        tabLayout.setViewPager(slidingTabLayoutBean.getVp(), slidingTabLayoutBean.getTitles().toArray(new String[slidingTabLayoutBean.getTitles().size()]));
    }
}
