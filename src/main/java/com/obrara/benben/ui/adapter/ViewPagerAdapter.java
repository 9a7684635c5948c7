package com.obrara.benben.ui.adapter;

import androidx.fragment.app.FragmentManager;

import com.obrara.benben.adapter.MainViewPagerAdapter;
import com.obrara.benben.base.LazyBaseFragments;

import java.util.List;

/**
 * Pager of the tabbed screens (album, rewards, my orders): the same pager as MainViewPagerAdapter.
 */
public class ViewPagerAdapter extends MainViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, List<LazyBaseFragments> fragments) {
        super(fm, fragments);
    }
}
