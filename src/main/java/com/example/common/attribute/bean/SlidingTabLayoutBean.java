/*
 * Carries the four arguments of TabLayout.setData as one value. The constructor stores each
 * reference as given, with no null checks or copies, and each getter returns that same reference.
 */
package com.example.common.attribute.bean;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * What TabLayout.setData joins: the pages, their pager and their titles.
 */
public class SlidingTabLayoutBean {
    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    private final ViewPager vp;
    /**
     * MainActivity fills this list in the same order as the fragment list, one title per page, so
     * title i labels the page at index i.
     */
    private final List<String> titles;

    public SlidingTabLayoutBean(FragmentManager fragmentManager, List<Fragment> fragments, ViewPager vp, List<String> titles) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.vp = vp;
        this.titles = titles;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public ViewPager getVp() {
        return vp;
    }

    public List<String> getTitles() {
        return titles;
    }
}
