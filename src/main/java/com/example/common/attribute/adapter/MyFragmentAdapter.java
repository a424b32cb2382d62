/*
 * Serves a fixed list of fragments to a ViewPager: page position N is the fragment at index N of
 * the list, and the page count is the list's size.
 */
package com.example.common.attribute.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments. behavior 1 resumes only the page that shows.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Stored as passed in and read on every getItem and getCount call, so a null list fails on the
     * first count.
     */
    private final List<Fragment> fragments;

    public MyFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
