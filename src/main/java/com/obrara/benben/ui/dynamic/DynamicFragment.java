/*
 * Hosts three swipeable pages under a tab header, with an auto-scrolling banner of server items
 * above them. initView builds the pages and wires the pager, so that swiping and tab clicks set
 * the same highlight: the selected tab gets text size 20 and a visible indicator, and the others
 * get 16 and an invisible one. It also sizes the banner to the height of a bundled image and loads
 * banner items, showing the banner only when the list is non-empty. A broadcast with action
 * com.benben.submit jumps to the third page. The submit button checks the user's sex and VIP flags
 * before it offers a popup for choosing dynamic or contract.
 */
package com.obrara.benben.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.adapter.MainViewPagerAdapter;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.GirlNeedVipBean;
import com.obrara.benben.ui.bean.HomeTopBean;
import com.obrara.benben.ui.home.OtherUserInfoActivity;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.benben.ui.mine.activity.MemberActivity;
import com.obrara.benben.ui.mine.activity.MyVisitActivity;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.widget.NoPreloadViewPager;
import com.obrara.benben.widget.autorecycleview.AutoPollAdapter;
import com.obrara.benben.widget.autorecycleview.AutoPollRecyclerView;
import com.obrara.benben.widget.autorecycleview.ScrollSpeedLinearLayoutManger;
import com.obrara.benben.widget.pop.SubmitDynamicOrContractPopupWindow;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DynamicFragment extends LazyBaseFragments {

    private static final String TAG = "DynamicFragment";

    @BindView(R.id.tv_square)
    TextView tvSquare;
    @BindView(R.id.iv_square)
    ImageView ivSquare;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.iv_contract)
    ImageView ivContract;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.vp_square)
    NoPreloadViewPager vpSquare;
    @BindView(R.id.llyt_dynamic_top)
    LinearLayout llytDynamicTop;
    @BindView(R.id.rlv_dynamic_top)
    AutoPollRecyclerView rlvDynamicTop;

    /**
     * Child pages are created once in initView and handed to the pager adapter, so their order in
     * mFragmentList is their page index.
     */
    private SquareFragment mSquareFragment;
    private ContractFragment mContractFragment;
    private MyOrderFragment mMyOrderFragment;
    /**
     * Index 0 is square, 1 is contract and 2 is my orders; onPageSelected, onClick and the
     * broadcast receiver all rely on this order.
     */
    private List<LazyBaseFragments> mFragmentList=new ArrayList<>();
    private MainViewPagerAdapter mHomePagerAdapter;

    /**
     * Banner items. The same list object is given to AutoPollAdapter at construction, then
     * replaced by the parsed response in getHomeTopMessage; click handling reads this field, not
     * the adapter's copy.
     */
    private List<HomeTopBean> homeTopBeans = new ArrayList<>();
    private AutoPollAdapter mAutoPollAdapter;
    private CertificationPopup popup;
    /**
     * Server flag written only by the getNeedVip response callback; it stays null until the first
     * successful response.
     */
    private String sex_vip;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Stored in mRootView, which the base class uses as the fragment's content.
        mRootView = inflater.inflate(R.layout.frag_dynamic,null);
        return mRootView;
    }

    @Override
    public void initView() {
        // One certification popup is reused by every banner click whose user is not certified.
        popup = new CertificationPopup(mContext);
        mSquareFragment=new SquareFragment();
        mContractFragment=new ContractFragment();
        mMyOrderFragment=new MyOrderFragment();
        mFragmentList.add(mSquareFragment);
        mFragmentList.add(mContractFragment);
        mFragmentList.add(mMyOrderFragment);
        // Starts the request that fills sex_vip before the submit button can read it; the boolean
        // result is ignored here.
        getNeedVip();

        mHomePagerAdapter=new MainViewPagerAdapter(getChildFragmentManager(),mFragmentList);
        vpSquare.setAdapter(mHomePagerAdapter);
        // Keeps the tab highlight in step when the user swipes rather than taps a tab.
        vpSquare.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 2 leave the header unchanged, since the pager holds
                // exactly three pages.
                if(position==0) {
                    tvSquare.setTextSize(20);
                    ivSquare.setVisibility(View.VISIBLE);
                    tvContract.setTextSize(16);
                    ivContract.setVisibility(View.INVISIBLE);
                    tvMine.setTextSize(16);
                    ivMine.setVisibility(View.INVISIBLE);
                }else if(position==1) {
                    tvSquare.setTextSize(16);
                    ivSquare.setVisibility(View.INVISIBLE);
                    tvContract.setTextSize(20);
                    ivContract.setVisibility(View.VISIBLE);
                    tvMine.setTextSize(16);
                    ivMine.setVisibility(View.INVISIBLE);
                }else if(position==2) {
                    tvSquare.setTextSize(16);
                    ivSquare.setVisibility(View.INVISIBLE);
                    tvContract.setTextSize(16);
                    ivContract.setVisibility(View.INVISIBLE);
                    tvMine.setTextSize(20);
                    ivMine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Default options decode the full bitmap. Only outHeight is read, so the banner row is
        // exactly as tall as the decoded icon_home_top image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_home_top, options);
        int h = options.outHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llytDynamicTop.getLayoutParams();
        layoutParams.height = h;
        llytDynamicTop.setLayoutParams(layoutParams);
        // Custom manager for the auto-polling banner; smooth scrollbar and auto-measure are turned
        // on before it is attached.
        ScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger = new ScrollSpeedLinearLayoutManger(mContext);
        scrollSpeedLinearLayoutManger.setSmoothScrollbarEnabled(true);
        scrollSpeedLinearLayoutManger.setAutoMeasureEnabled(true);
        rlvDynamicTop.setLayoutManager(scrollSpeedLinearLayoutManger);
        rlvDynamicTop.setHasFixedSize(true);
        rlvDynamicTop.setItemAnimator(new DefaultItemAnimator());

        // The adapter is built now but attached to the RecyclerView only after a non-empty
        // response arrives.
        mAutoPollAdapter = new AutoPollAdapter(mContext, homeTopBeans);
        mAutoPollAdapter.setOnItemClickListener(new AutoPollAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position inside the list is used as it is; larger ones, which occur as the
                // banner keeps scrolling, are wrapped by modulo in the else branch below.
                if (position < homeTopBeans.size()) {
                    // Type 1 opens the visitors screen; types 2 and 3 open another user's profile;
                    // any other type opens recharge.
                    if (homeTopBeans.get(position).getType() == 1) {
                        MyApplication.openActivity(mContext, MyVisitActivity.class);
                    } else if (homeTopBeans.get(position).getType() == 2) {
                        // Profiles open only for certified users; others see the certification
                        // popup centred on the window.
                        if (MyApplication.mPreferenceProvider.isCert()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("userId", homeTopBeans.get(position).getOther_uid());
                            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                        } else {
                            popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                        }
                    } else if (homeTopBeans.get(position).getType() == 3) {
                        if (MyApplication.mPreferenceProvider.isCert()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("userId", homeTopBeans.get(position).getOther_uid());
                            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                        } else {
                            popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                        }
                    } else {
                        MyApplication.openActivity(mContext, RechargeActivity.class);
                    }
                } else {
                    // The index wraps around the list; with 3 items, position 7 maps to 7 % 3 = 1,
                    // the second item.
                    if (homeTopBeans.get(position % homeTopBeans.size()).getType() == 1) {
                        MyApplication.openActivity(mContext, MyVisitActivity.class);
                    } else if (homeTopBeans.get(position % homeTopBeans.size()).getType() == 2) {
                        if (MyApplication.mPreferenceProvider.isCert()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("userId", homeTopBeans.get(position % homeTopBeans.size()).getOther_uid());
                            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                        } else {
                            popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                        }
                    } else if (homeTopBeans.get(position % homeTopBeans.size()).getType() == 3) {
                        if (MyApplication.mPreferenceProvider.isCert()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("userId", homeTopBeans.get(position % homeTopBeans.size()).getOther_uid());
                            MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                        } else {
                            popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                        }
                    } else {
                        // Same fallback as the in-range branch: any type other than 1, 2 or 3
                        // opens recharge.
                        MyApplication.openActivity(mContext, RechargeActivity.class);
                    }
                }
            }
        });
        getHomeTopMessage();
    }

    @Override
    public void initData() {
        // Registration happens in initData, so the receiver is live only after the fragment's data
        // phase has run.
        IntentFilter filter=new IntentFilter("com.benben.submit");
        registerReceiver(broadcastReceiver,filter);
    }

    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switches to page 2 (my orders); onPageSelected then moves the tab highlight.
            vpSquare.setCurrentItem(2);
        }
    };

    /**
     * Tab clicks set the highlight themselves, and setCurrentItem may also fire onPageSelected
     * with the same result.
     */
    @OnClick({R.id.llyt_square, R.id.llyt_contract, R.id.llyt_mine, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_square:
                tvSquare.setTextSize(20);
                ivSquare.setVisibility(View.VISIBLE);
                tvContract.setTextSize(16);
                ivContract.setVisibility(View.INVISIBLE);
                tvMine.setTextSize(16);
                ivMine.setVisibility(View.INVISIBLE);
                vpSquare.setCurrentItem(0);
                break;
            case R.id.llyt_contract:
                tvSquare.setTextSize(16);
                ivSquare.setVisibility(View.INVISIBLE);
                tvContract.setTextSize(20);
                ivContract.setVisibility(View.VISIBLE);
                tvMine.setTextSize(16);
                ivMine.setVisibility(View.INVISIBLE);
                vpSquare.setCurrentItem(1);
                break;
            case R.id.llyt_mine:
                tvSquare.setTextSize(16);
                ivSquare.setVisibility(View.INVISIBLE);
                tvContract.setTextSize(16);
                ivContract.setVisibility(View.INVISIBLE);
                tvMine.setTextSize(20);
                ivMine.setVisibility(View.VISIBLE);
                vpSquare.setCurrentItem(2);
                break;
            case R.id.tv_submit:
                // Men are always checked; women are checked only when getNeedVip returns true.
                // Because of short-circuit evaluation, getNeedVip, and with it a fresh request,
                // runs only when sex is 0.
                if (LoginCheckUtils.getUserInfo().getSex() == 1 || (LoginCheckUtils.getUserInfo().getSex() == 0 && getNeedVip())) {
                    // A vip value of 0 blocks posting: the user sees a toast, is sent to the
                    // membership screen, and no popup is shown.
                    if (LoginCheckUtils.getUserInfo().getVip() == 0) {
                        ToastUtil.show(mContext,"您还不是会员，请先充值会员");
                        MyApplication.openActivity(mContext, MemberActivity.class);
                        return;
                    }
                }
                // A new popup is built on each click and shown at the bottom of the window with
                // the bottom-menu animation.
                SubmitDynamicOrContractPopupWindow submitDynamicOrContractPopupWindow = new SubmitDynamicOrContractPopupWindow(mContext);
                submitDynamicOrContractPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                submitDynamicOrContractPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                // Each choice dismisses the popup first and then opens the matching submit screen.
                submitDynamicOrContractPopupWindow.setOnButtonClickListener(new SubmitDynamicOrContractPopupWindow.OnButtonClickListener() {
                    @Override
                    public void submitDynamic() {
                        submitDynamicOrContractPopupWindow.dismiss();
                        MyApplication.openActivity(mContext, SubmitDynamicActivity.class);
                    }

                    @Override
                    public void submitContract() {
                        submitDynamicOrContractPopupWindow.dismiss();
                        MyApplication.openActivity(mContext, SubmitContractActivity.class);
                    }
                });
                break;
        }
    }

    /**
     * 判断女性是否需要会员
     */
    private boolean getNeedVip() {
        // The request is queued asynchronously. onSuccess stores the server's sex_vip string,
        // while errors and failures leave the previous value in place.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GIRL_NEED_VIP).json().post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                GirlNeedVipBean girlNeedVipBean = JSONUtils.jsonString2Bean(data, GirlNeedVipBean.class);
                sex_vip = girlNeedVipBean.getSex_vip();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
        // Reads sex_vip as it stands when the method returns; a value of "1" means women also need
        // VIP.
        return "1".equals(sex_vip);
    }

    private void getHomeTopMessage() {
        // Banner content comes from this request; it runs once per initView.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HOME_TOP_MESSAGE).post().json()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // The parsed list replaces the field, so later banner clicks index into the
                // server's list.
                homeTopBeans = JSONUtils.jsonString2Beans(data, HomeTopBean.class);
                // Attaching the adapter and starting auto-scroll happen only for a non-empty list,
                // which keeps the modulo in the click handler from dividing by zero.
                if (homeTopBeans.size() != 0) {
                    mAutoPollAdapter.setData(homeTopBeans);
                    rlvDynamicTop.setAdapter(mAutoPollAdapter);
                    rlvDynamicTop.start();
                    llytDynamicTop.setVisibility(View.VISIBLE);
                } else {
                    // An empty response hides the whole banner row, leaving no blank space.
                    llytDynamicTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String message) {
                // A server-reported error shows its message; the banner keeps its state from the
                // layout.
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure shows a generic server-error toast instead.
                toast("服务器异常");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
