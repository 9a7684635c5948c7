/*
 * Hosts a two-page pager, with the square feed at index 0 and the contract list at index 1, under
 * a two-item header whose highlight follows the current page. Tapping the contract tab selects
 * page 1, starts the contract fragment's first load only once, and then opens a popup to choose
 * between signed-up and submitted contracts. The choice is kept in mSelectType and copied into the
 * contract fragment's loadType before its list reloads, so 1 pairs with 0 and 2 pairs with 1.
 */
package com.obrara.benben.ui.dynamic;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.ui.adapter.ViewPagerAdapter;
import com.obrara.benben.widget.NoPreloadViewPager;
import com.obrara.benben.widget.pop.SelectContractTypePopupWindow;
import com.obrara.commoncore.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends LazyBaseFragments {
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.llyt_contract)
    LinearLayout llytContract;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.vp_contract)
    NoPreloadViewPager vpContract;
    /**
     * The order of insertion fixes the page index: the square fragment is page 0 and the contract
     * fragment is page 1.
     */
    List<LazyBaseFragments> mLazyBaseFragments = new ArrayList<>();

    private MySquareFragment mSquareFragment;
    private MyContractFragment mContractFragment;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Passed to every popup built by showSelectContractType, so each new popup starts from the
     * last choice; only the popup's two buttons change it.
     */
    private int mSelectType = 1;//1 默认我报名的，2 我发布的

    /**
     * Set on the first contract-tab click so the initial contract load runs once; later loads come
     * from the popup buttons.
     */
    private boolean mSelectIsClick = false;
    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_my_order,null);
        return mRootView;
    }

    @Override
    public void initView() {
        mSquareFragment = new MySquareFragment();
        mContractFragment = new MyContractFragment();

        mLazyBaseFragments.add(mSquareFragment);
        mLazyBaseFragments.add(mContractFragment);
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),mLazyBaseFragments);
        vpContract.setAdapter(mViewPagerAdapter);

        // Only onPageSelected does any work. It restyles the header for positions 0 and 1 and
        // ignores other positions.
        vpContract.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    tvDynamic.setBackgroundResource(R.drawable.shape_16radius_white);
                    tvDynamic.setTextColor(getResources().getColor(R.color.color_8600FF));
                    llytContract.setBackgroundResource(0);
                    tvContract.setTextColor(getResources().getColor(R.color.color_333333));
                    // Page 0 sets the contract tab's right icon to icon_right_detail and page 1
                    // sets icon_right_main_detail; the click handler changes only colors and
                    // backgrounds.
                    tvContract.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_right_detail, 0);

                }else if (position==1){
                    llytContract.setBackgroundResource(R.drawable.shape_16radius_white);
                    tvContract.setTextColor(getResources().getColor(R.color.color_8600FF));
                    tvContract.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_right_main_detail, 0);

                    tvDynamic.setBackgroundResource(0);
                    tvDynamic.setTextColor(getResources().getColor(R.color.color_333333));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_dynamic, R.id.llyt_contract})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_dynamic:
                tvDynamic.setBackgroundResource(R.drawable.shape_16radius_white);
                tvDynamic.setTextColor(getResources().getColor(R.color.color_8600FF));
                llytContract.setBackgroundResource(0);
                tvContract.setTextColor(getResources().getColor(R.color.color_333333));
                vpContract.setCurrentItem(0);

                break;
            case R.id.llyt_contract:
                llytContract.setBackgroundResource(R.drawable.shape_16radius_white);
                tvContract.setTextColor(getResources().getColor(R.color.color_8600FF));
                tvDynamic.setBackgroundResource(0);
                tvDynamic.setTextColor(getResources().getColor(R.color.color_333333));

                vpContract.setCurrentItem(1);
                if (!mSelectIsClick) {
                    mSelectIsClick = true;
                    if (mSelectType == 1) {
                        mContractFragment.loadType = 0;
                        mContractFragment.getMySignUpContractList(true);
                    } else {
                        mContractFragment.loadType = 1;
                        mContractFragment.getMySubmitContractList(true);
                    }
                }
                // The popup opens on every contract-tab click, including the first, right after
                // the initial load has been started.
                showSelectContractType();
                break;
        }
    }
    private void showSelectContractType(){
        LogUtils.e("eeeeeeeeeeee", mSelectType+"-----------------");
        // A new popup is built on each call and shown centered over the decor view of mContext's
        // window, so mContext is used as an Activity here.
        SelectContractTypePopupWindow selectContractTypePopupWindow = new SelectContractTypePopupWindow(mContext,mSelectType);
        selectContractTypePopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        selectContractTypePopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        selectContractTypePopupWindow.setOnButtonClickListener(new SelectContractTypePopupWindow.OnButtonClickListener() {
            @Override
            public void mySubmit() {
                LogUtils.e("eeeeeeeeeeee", "============");

                // Each button records the choice, dismisses the popup, sets the matching loadType
                // and reloads that list through enqueue.
                mSelectType = 2;
                selectContractTypePopupWindow.dismiss();

                mContractFragment.loadType = 1;
                mContractFragment.getMySubmitContractList(true);

            }

            @Override
            public void mySignUp() {
                LogUtils.e("eeeeeeeeeeee", "``````````````````````````````");

                mSelectType = 1;
                selectContractTypePopupWindow.dismiss();
                mContractFragment.loadType = 0;
                mContractFragment.getMySignUpContractList(true);


            }
        });
    }
}
