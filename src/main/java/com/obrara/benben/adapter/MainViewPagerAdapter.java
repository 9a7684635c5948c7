package com.obrara.benben.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrara.benben.base.LazyBaseFragments;

import java.util.List;

/**
 * Pager of the main tabs and of the home and dynamic tabs: one fragment a page. Only the current
 * page is resumed, so each LazyBaseFragments loads its data when first shown.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<LazyBaseFragments> mFragments;

    public MainViewPagerAdapter(FragmentManager fm, List<LazyBaseFragments> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
