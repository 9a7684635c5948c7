/*
 * Reward leaderboard screen with three pages in a ViewPager: the daily, weekly and monthly lists,
 * each given the userId from the launching intent. A row of three text tabs mirrors the current
 * page. Tapping a tab highlights it and switches the pager, and swiping fires onPageSelected,
 * which applies the same highlight. The selected tab gets shape_16radius_white and color_8600FF
 * text, while the other two are reset to no background and color_333333 text.
 */
package com.obrara.benben.ui.home.reward;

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

/**
 * @Description: 打赏排行榜
 */
public class RewardActivity extends BaseActivity {
    @BindView(R.id.vp_reward)
    ViewPager vpReward;
    /**
     * Held in fields only to build the list below; the pager reaches them through the adapter.
     */
    private DayFragment mDayFragment;
    private WeekFragment mWeekFragment;
    private MonthFragment mMonthFragment;
    /**
     * The order here fixes the page indexes (0 day, 1 week, 2 month), which both tab handlers rely
     * on.
     */
    List<LazyBaseFragments> mLazyBaseFragments = new ArrayList<>();
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    protected void initData() {
        initTitle("打赏排行榜");
        mDayFragment = new DayFragment();
        // One bundle is shared by all three fragments, and a missing "userId" extra becomes 0.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", getIntent().getIntExtra("userId", 0));
        mDayFragment.setArguments(bundle);
        mWeekFragment = new WeekFragment();
        mWeekFragment.setArguments(bundle);
        mMonthFragment = new MonthFragment();
        mMonthFragment.setArguments(bundle);
        mLazyBaseFragments.add(mDayFragment);
        mLazyBaseFragments.add(mWeekFragment);
        mLazyBaseFragments.add(mMonthFragment);
        // The adapter is given the support fragment manager and the three-fragment list in page
        // order.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mLazyBaseFragments);
        vpReward.setAdapter(mViewPagerAdapter);
        // Keeps the tabs in step with swipes, which change the page without any click.
        vpReward.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The final else covers page 2, the only remaining index with three fragments.
                if (position == 0) {
                    tvDay.setBackgroundResource(R.drawable.shape_16radius_white);
                    tvDay.setTextColor(getResources().getColor(R.color.color_8600FF));
                    // A resource id of 0 removes the background entirely.
                    tvWeek.setBackgroundResource(0);
                    tvWeek.setTextColor(getResources().getColor(R.color.color_333333));
                    tvMonth.setBackgroundResource(0);
                    tvMonth.setTextColor(getResources().getColor(R.color.color_333333));
                } else if (position == 1) {
                    tvWeek.setBackgroundResource(R.drawable.shape_16radius_white);
                    tvWeek.setTextColor(getResources().getColor(R.color.color_8600FF));
                    tvDay.setBackgroundResource(0);
                    tvDay.setTextColor(getResources().getColor(R.color.color_333333));
                    tvMonth.setBackgroundResource(0);
                    tvMonth.setTextColor(getResources().getColor(R.color.color_333333));
                } else {
                    tvMonth.setBackgroundResource(R.drawable.shape_16radius_white);
                    tvMonth.setTextColor(getResources().getColor(R.color.color_8600FF));
                    tvWeek.setBackgroundResource(0);
                    tvWeek.setTextColor(getResources().getColor(R.color.color_333333));
                    tvDay.setBackgroundResource(0);
                    tvDay.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    }

    /**
     * Styling is applied here first, then setCurrentItem fires onPageSelected when the page
     * actually changes, which reapplies the same styling. Tapping the already selected tab only
     * restyles it.
     */
    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                tvDay.setBackgroundResource(R.drawable.shape_16radius_white);
                tvDay.setTextColor(getResources().getColor(R.color.color_8600FF));
                tvWeek.setBackgroundResource(0);
                tvWeek.setTextColor(getResources().getColor(R.color.color_333333));
                tvMonth.setBackgroundResource(0);
                tvMonth.setTextColor(getResources().getColor(R.color.color_333333));
                vpReward.setCurrentItem(0);
                break;
            case R.id.tv_week:
                tvWeek.setBackgroundResource(R.drawable.shape_16radius_white);
                tvWeek.setTextColor(getResources().getColor(R.color.color_8600FF));
                tvDay.setBackgroundResource(0);
                tvDay.setTextColor(getResources().getColor(R.color.color_333333));
                tvMonth.setBackgroundResource(0);
                tvMonth.setTextColor(getResources().getColor(R.color.color_333333));
                vpReward.setCurrentItem(1);
                break;
            case R.id.tv_month:
                tvMonth.setBackgroundResource(R.drawable.shape_16radius_white);
                tvMonth.setTextColor(getResources().getColor(R.color.color_8600FF));
                tvWeek.setBackgroundResource(0);
                tvWeek.setTextColor(getResources().getColor(R.color.color_333333));
                tvDay.setBackgroundResource(0);
                tvDay.setTextColor(getResources().getColor(R.color.color_333333));
                vpReward.setCurrentItem(2);
                break;
        }
    }
}
