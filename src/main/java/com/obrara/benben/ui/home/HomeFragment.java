/*
 * Builds the home screen: a row of four tabs over a pager of four child fragments, plus an
 * auto-scrolling strip of notices loaded from the server. initView picks the first page by the
 * user's sex value and fills mFragmentList in tab order. It also wires the pager so that swiping
 * restyles the tabs, while onClick applies the same restyling and then moves the pager.
 * getHomeTopMessage posts one request, replaces homeTopBeans with the parsed list, and either
 * starts the strip or hides it. The strip's click listener reads the homeTopBeans field at click
 * time, so it sees whatever list the last successful load stored.
 */
package com.obrara.benben.ui.home;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.adapter.MainViewPagerAdapter;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.HomeTopBean;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.benben.ui.mine.activity.MyVisitActivity;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.widget.NoPreloadViewPager;
import com.obrara.benben.widget.autorecycleview.AutoPollAdapter;
import com.obrara.benben.widget.autorecycleview.AutoPollRecyclerView;
import com.obrara.benben.widget.autorecycleview.ScrollSpeedLinearLayoutManger;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends LazyBaseFragments {
    private static final String TAG = "HomeFragment";
    @BindView(R.id.llyt_home_top)
    LinearLayout llytHomeTop;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_near)
    TextView tvNear;
    @BindView(R.id.iv_near)
    ImageView ivNear;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_tycoon)
    TextView tvTycoon;
    @BindView(R.id.iv_tycoon)
    ImageView ivTycoon;
    @BindView(R.id.vp_home)
    NoPreloadViewPager vpHome;
    private MainViewPagerAdapter mHomePagerAdapter;
    /**
     * Becomes page 0 when the user's sex value is anything other than 0; otherwise page 0 is
     * mRecommendFragment.
     */
    private RecommendForManFragment mRecommendForWomanFragment;
    private RecommendFragment mRecommendFragment;
    private NearFragment mNearFragment;
    private TycoonFragment mTycoonFragment;
    private FollowFragment mFollowFragment;
    @BindView(R.id.rlv_home_top)
    AutoPollRecyclerView rlvHomeTop;
    private AutoPollAdapter mAutoPollAdapter;
    /**
     * Pages in tab order: index 0 recommend, 1 near, 2 tycoon, 3 follow. These indexes must match
     * the positions handled in onPageSelected and onClick, so reordering the list means changing
     * both of those as well.
     */
    private List<LazyBaseFragments> mFragmentList = new ArrayList<>();
    /**
     * Notice items for the top strip. It starts empty and is replaced, not appended to, on each
     * successful load; the adapter, the network callback and the click listener all use it.
     */
    private List<HomeTopBean> homeTopBeans = new ArrayList<>();

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against a
        // container here.
        mRootView = inflater.inflate(R.layout.frag_home, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Created once and captured by the strip's click listener below, so every click from an
        // uncertified user reuses this same popup.
        final CertificationPopup popup = new CertificationPopup(mContext);
        mRecommendForWomanFragment = new RecommendForManFragment();
        mRecommendFragment = new RecommendFragment();
        mNearFragment = new NearFragment();
        mTycoonFragment = new TycoonFragment();
        mFollowFragment = new FollowFragment();
        // The sex value decides both which recommend fragment fills page 0 and which text the
        // third tab shows; any value other than 0 takes the else branch.
        if (LoginCheckUtils.getUserInfo().getSex() == 0) {
            mFragmentList.add(mRecommendFragment);
            tvTycoon.setText("土豪");
        } else {
            mFragmentList.add(mRecommendForWomanFragment);
            tvTycoon.setText("女神");
        }
        // The other three pages are added in the same order in both branches, so positions 1 to 3
        // never depend on the sex value.
        mFragmentList.add(mNearFragment);
        mFragmentList.add(mTycoonFragment);
        mFragmentList.add(mFollowFragment);
        // The child fragment manager is used so that the pages are owned by this fragment rather
        // than by the hosting activity.
        mHomePagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        vpHome.setAdapter(mHomePagerAdapter);
        vpHome.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvRecommend.setTextSize(20);
                    ivRecommend.setVisibility(View.VISIBLE);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvNear.setTextSize(16);
                    ivNear.setVisibility(View.INVISIBLE);
                    tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvTycoon.setTextSize(16);
                    ivTycoon.setVisibility(View.INVISIBLE);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvFollow.setTextSize(16);
                    ivFollow.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    tvRecommend.setTextSize(16);
                    ivRecommend.setVisibility(View.INVISIBLE);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvNear.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvNear.setTextSize(20);
                    ivNear.setVisibility(View.VISIBLE);
                    tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvTycoon.setTextSize(16);
                    ivTycoon.setVisibility(View.INVISIBLE);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvFollow.setTextSize(16);
                    ivFollow.setVisibility(View.INVISIBLE);
                } else if (position == 2) {
                    tvRecommend.setTextSize(16);
                    ivRecommend.setVisibility(View.INVISIBLE);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvNear.setTextSize(16);
                    ivNear.setVisibility(View.INVISIBLE);
                    tvTycoon.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvTycoon.setTextSize(20);
                    ivTycoon.setVisibility(View.VISIBLE);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvFollow.setTextSize(16);
                    ivFollow.setVisibility(View.INVISIBLE);
                } else if (position == 3) {
                    tvRecommend.setTextSize(16);
                    ivRecommend.setVisibility(View.INVISIBLE);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvNear.setTextSize(16);
                    ivNear.setVisibility(View.INVISIBLE);
                    tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                    tvTycoon.setTextSize(16);
                    ivTycoon.setVisibility(View.INVISIBLE);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvFollow.setTextSize(20);
                    ivFollow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Decodes icon_home_top and copies its pixel height onto the top strip's layout params, so
        // the strip is exactly as tall as that image. Only outHeight is used; the decoded bitmap
        // is not kept.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_home_top, options);
        int h = options.outHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llytHomeTop.getLayoutParams();
        layoutParams.height = h;
        llytHomeTop.setLayoutParams(layoutParams);
        // This layout manager drives the strip's scrolling. setHasFixedSize tells the RecyclerView
        // that changes to its items will not change the RecyclerView's own size.
        ScrollSpeedLinearLayoutManger mLayoutManage = new ScrollSpeedLinearLayoutManger(mContext);
        mLayoutManage.setSmoothScrollbarEnabled(true);
        mLayoutManage.setAutoMeasureEnabled(true);
        rlvHomeTop.setLayoutManager(mLayoutManage);
        rlvHomeTop.setHasFixedSize(true);
        rlvHomeTop.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the empty list and is not attached to rlvHomeTop here;
        // getHomeTopMessage attaches it only once data has arrived.
        mAutoPollAdapter = new AutoPollAdapter(mContext, homeTopBeans);
        mAutoPollAdapter.setOnItemClickListener(new AutoPollAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int pos) {
                if (pos < homeTopBeans.size()) {
                    if (homeTopBeans.get(pos).getType() == 1) {
                        MyApplication.openActivity(mContext, MyVisitActivity.class);
                    } else if (homeTopBeans.get(pos).getType() == 2) {
                        // Without certification the popup is shown centred on the window's decor
                        // view, and the early return means no screen is opened.
                        if (!MyApplication.mPreferenceProvider.isCert()) {
                            popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", homeTopBeans.get(pos).getOther_uid());
                        MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                    } else if (homeTopBeans.get(pos).getType() == 3) {
                        if (!MyApplication.mPreferenceProvider.isCert()) {
                            popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", homeTopBeans.get(pos).getOther_uid());
                        MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                    } else {
                        MyApplication.openActivity(mContext, RechargeActivity.class);
                    }
                    return;
                }

                // Wraps an index past the end back into the list. For example, with 3 items, pos 7
                // gives 7 % 3 = 1, which is the second item.
                if (homeTopBeans.get(pos % homeTopBeans.size()).getType() == 1) {
                    MyApplication.openActivity(mContext, MyVisitActivity.class);
                } else if (homeTopBeans.get(pos % homeTopBeans.size()).getType() == 2) {
                    if (!MyApplication.mPreferenceProvider.isCert()) {
                        popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", homeTopBeans.get(pos % homeTopBeans.size()).getOther_uid());
                    MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                } else if (homeTopBeans.get(pos % homeTopBeans.size()).getType() == 3) {
                    if (!MyApplication.mPreferenceProvider.isCert()) {
                        popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", homeTopBeans.get(pos % homeTopBeans.size()).getOther_uid());
                    MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                } else {
                    MyApplication.openActivity(mContext, RechargeActivity.class);
                }


            }
        });
        // Requested last, after the adapter and its listener exist, because the success callback
        // calls setData on mAutoPollAdapter.
        getHomeTopMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }

    /**
     * Each tab tap applies the same styling as onPageSelected for that position and then moves the
     * pager. iv_sign only opens SignActivity and leaves the tabs unchanged.
     */
    @OnClick({R.id.llyt_recommend, R.id.llyt_near, R.id.llyt_tycoon, R.id.llyt_follow, R.id.iv_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sign:
                MyApplication.openActivity(mContext, SignActivity.class);
                break;
            case R.id.llyt_recommend:  //推荐
                tvRecommend.setTextSize(20);
                ivRecommend.setVisibility(View.VISIBLE);
                tvRecommend.setTextColor(mContext.getResources().getColor(R.color.white));
                tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextSize(16);
                ivNear.setVisibility(View.INVISIBLE);
                tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvTycoon.setTextSize(16);
                ivTycoon.setVisibility(View.INVISIBLE);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                // The index must match this tab's place in mFragmentList; here it is 0, the
                // recommend page.
                vpHome.setCurrentItem(0);
                break;
            case R.id.llyt_near:  //附近
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextColor(mContext.getResources().getColor(R.color.white));
                tvNear.setTextSize(20);
                ivNear.setVisibility(View.VISIBLE);
                tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvTycoon.setTextSize(16);
                ivTycoon.setVisibility(View.INVISIBLE);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                vpHome.setCurrentItem(1);
                break;
            case R.id.llyt_tycoon:  //土豪
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextSize(16);
                ivNear.setVisibility(View.INVISIBLE);
                tvTycoon.setTextColor(mContext.getResources().getColor(R.color.white));
                tvTycoon.setTextSize(20);
                ivTycoon.setVisibility(View.VISIBLE);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvFollow.setTextSize(16);
                ivFollow.setVisibility(View.INVISIBLE);
                vpHome.setCurrentItem(2);
                break;
            case R.id.llyt_follow:  //关注
                tvRecommend.setTextSize(16);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvRecommend.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvNear.setTextSize(16);
                ivNear.setVisibility(View.INVISIBLE);
                tvTycoon.setTextColor(mContext.getResources().getColor(R.color.alpha_white));
                tvTycoon.setTextSize(16);
                ivTycoon.setVisibility(View.INVISIBLE);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.white));
                tvFollow.setTextSize(20);
                ivFollow.setVisibility(View.VISIBLE);
                vpHome.setCurrentItem(3);

                break;

        }
    }

    private void getHomeTopMessage() {
        // Posts a JSON request to HOME_TOP_MESSAGE with no body fields set here. mContext is
        // passed to enqueue along with the callback.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HOME_TOP_MESSAGE).post().json().build().enqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String s, String msg) {
                LogUtils.e("ccccccccc", s);
                // This replaces the field rather than its contents, so the adapter only sees the
                // new list through setData, while the click listener reads the field directly.
                homeTopBeans = JSONUtils.jsonString2Beans(s, HomeTopBean.class);
                // A non-empty list attaches the adapter, starts auto scrolling and shows the
                // strip; an empty one hides the whole strip with GONE, so it takes up no space.
                if (homeTopBeans.size() != 0) {
                    mAutoPollAdapter.setData(homeTopBeans);
                    rlvHomeTop.setAdapter(mAutoPollAdapter);
                    rlvHomeTop.start();
                    llytHomeTop.setVisibility(View.VISIBLE);
                } else {
                    llytHomeTop.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(int code, String msg) {
                // Error reported by the server with a code: shows the server's own message.
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure with an IOException: shows a fixed message instead.
                toast("服务器异常");
            }

        });

    }


}
