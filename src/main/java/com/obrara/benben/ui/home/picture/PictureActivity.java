/*
 * Hosts a two-page album viewer for one user, with essence albums on page 0 and ordinary albums on
 * page 1. initData passes the intent's userId to both fragments in one shared Bundle and puts them
 * in a ViewPager. Two tab TextViews switch the page when clicked. A page listener restyles the
 * tabs whenever the page changes, including after a swipe. The selected tab gets the white rounded
 * background and the 8600FF text colour; the other tab has no background and 333333 text.
 */
package com.obrara.benben.ui.home.picture;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.ui.adapter.ViewPagerAdapter;
import com.obrara.commoncore.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseActivity {

    @BindView(R.id.tv_essence)
    TextView tvEssence;
    @BindView(R.id.tv_ordinary)
    TextView tvOrdinary;
    @BindView(R.id.vp_picture)
    ViewPager vpPicture;

    private EssenceFragment mEssenceFragment;
    private OrdinaryFragment mOrdinaryFragment;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * List order fixes page indexes: page 0 is essence and page 1 is ordinary, as onPageSelected
     * and click both assume.
     */
    List<LazyBaseFragments> mLazyBaseFragments = new ArrayList<>();

    @Override
    protected void initData() {
        initTitle("相册");
        mEssenceFragment = new EssenceFragment();
        Bundle bundle = new Bundle();
        // A missing "userId" extra becomes 0, and that 0 is sent to the server as user_id.
        bundle.putInt("userId", getIntent().getIntExtra("userId", 0));
        mEssenceFragment.setArguments(bundle);
        mOrdinaryFragment = new OrdinaryFragment();
        // Both fragments get the same Bundle instance; each reads only "userId" from it.
        mOrdinaryFragment.setArguments(bundle);
        mLazyBaseFragments.add(mEssenceFragment);
        mLazyBaseFragments.add(mOrdinaryFragment);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mLazyBaseFragments);
        vpPicture.setAdapter(mViewPagerAdapter);
        vpPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 highlights the essence tab, and any other index highlights the ordinary
                // tab.
                if (i == 0) {
                    tvEssence.setBackgroundResource(R.drawable.shape_16radius_white);
                    tvOrdinary.setBackgroundResource(0);
                    tvOrdinary.setTextColor(getResources().getColor(R.color.color_333333));
                    tvEssence.setTextColor(getResources().getColor(R.color.color_8600FF));
                }else {
                    tvEssence.setBackgroundResource(0);
                    tvOrdinary.setBackgroundResource(R.drawable.shape_16radius_white);
                    tvOrdinary.setTextColor(getResources().getColor(R.color.color_8600FF));
                    tvEssence.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // false is passed here, after the base class has set up the status bar.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_picture;
    }

    /**
     * Each case styles the tabs directly and then changes the page, which also triggers
     * onPageSelected and applies the same styles again.
     */
    @OnClick({R.id.tv_essence, R.id.tv_ordinary})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_essence:
                tvEssence.setBackgroundResource(R.drawable.shape_16radius_white);
                tvOrdinary.setBackgroundResource(0);
                tvOrdinary.setTextColor(getResources().getColor(R.color.color_333333));
                tvEssence.setTextColor(getResources().getColor(R.color.color_8600FF));
                vpPicture.setCurrentItem(0);
                break;
            case R.id.tv_ordinary:
                tvEssence.setBackgroundResource(0);
                tvOrdinary.setBackgroundResource(R.drawable.shape_16radius_white);
                tvOrdinary.setTextColor(getResources().getColor(R.color.color_8600FF));
                tvEssence.setTextColor(getResources().getColor(R.color.color_333333));
                vpPicture.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
