/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container and returns it as the page key, isViewFromObject matches by identity, and destroyItem
 * removes that same view.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private Context mContext;

    public GiftViewPagerAdapter(List<View> list, Context context) {
        mViewList = list;//构造方法，参数是我们的页卡，这样比较方便。
        mContext = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages already shown.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       container.removeView(mViewList.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (mViewList == null) {
            return 0;
        }
        return mViewList.size();//返回页卡的数量
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
