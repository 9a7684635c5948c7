/*
 * Shows a caller-supplied gift list as swipeable grid pages of eight, with a dot indicator, a
 * single selection shared by all pages, and a send button that hands the chosen gift to a
 * listener. Every page's adapter is built on the same bean list, so the select flags on those
 * beans are the shared state that all grids read. After each selection change, every adapter is
 * refreshed. init must find the pager and dot container before setGiftData runs, because
 * setGiftData builds the pages and dots inside them. The user's balance is requested at
 * construction and shown as a whole coin count. Showing and dismissing dim and restore the host
 * window.
 */
package com.obrara.benben.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.GiftGridViewAdapter;
import com.obrara.benben.ui.adapter.GiftViewPagerAdapter;
import com.obrara.benben.ui.bean.MyDiamondBean;
import com.obrara.benben.ui.bean.SystemGiftBean;
import com.obrara.benben.widget.ActiveLiveGridView;
import com.obrara.commoncore.utils.DensityUtil;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LiveGiftListPopupWindow extends PopupWindow {

    private View mView;
    private Activity mContext;
    /**
     * Holds the caller's list itself, not a copy, so the select flags set here are visible to the
     * caller as well.
     */
    private List<SystemGiftBean> mGiftCategoryInfoBeanList = null;
    private LayoutInflater mInflater;
    private List<View> mPagerList;//页面集合
    private int pageCount;//页数
    private GiftViewPagerAdapter viewPagerAdapter;
    /**
     * Gifts per grid page. Together with the list size, it decides pageCount.
     */
    private int pageSize = 8;//每页显示的个数
    /**
     * Index of the dot currently drawn as selected, which onPageSelected shrinks before it
     * enlarges the new one.
     */
    private int curIndex = 0;//小点图片当前选中的位置
    /**
     * One adapter per page, kept so that a tap on any page can refresh all of them.
     */
    private GiftGridViewAdapter[] gridAdapters;
    /**
     * The chosen gift, or null when nothing is chosen; send refuses while it is null.
     */
    private SystemGiftBean mCurrentSelectModel = null;
    LinearLayout llytDot;
    ViewPager vpContent;
    private OnButtonClickListener mOnButtonClickListener;
    View selectDotView;
    View noSelectDotView;
    TextView tvSend;
    TextView tvGold;
    /**
     * Set only when the balance request succeeds. getCurrentMoney reads it.
     */
    MyDiamondBean myDiamondBean;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    public LiveGiftListPopupWindow(Activity mContext, List<SystemGiftBean> categoryInfoBeanList) {
        super(mContext);
        this.mContext = mContext;
        mGiftCategoryInfoBeanList = categoryInfoBeanList;
        init();
    }

    private void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.pop_select_liwu, null);
        vpContent = mView.findViewById(R.id.vp_content);
        llytDot = mView.findViewById(R.id.llyt_dot);
        tvSend = mView.findViewById(R.id.tv_send);
        tvGold = mView.findViewById(R.id.tv_gold);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentSelectModel == null) {
                    ToastUtils.show(mContext, "请选择礼物");
                } else {
                    mOnButtonClickListener.OnClickSelectGiftInfo(mCurrentSelectModel);
                }
            }
        });
        setFocusable(true);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Has to follow the view lookups above, because setGiftData fills vpContent and llytDot.
        setGiftData();
        getMyBalance();
    }

    private void getMyBalance() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_BALANCE)
                .json()
                .post()
                .build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        myDiamondBean = JSONUtils.jsonString2Bean(response, MyDiamondBean.class);
                        // The balance string is parsed as a double and cast to int, which drops
                        // the fraction; for example, "1234.99" is shown as 1234 coins.
                        int currentMoney = (int) Double.parseDouble(myDiamondBean.getUser_money());
                        tvGold.setText(currentMoney + "金币");
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        ToastUtils.show(mContext, errorMessage);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, "服务器异常");
                    }
                });
    }
    public int getCurrentMoney() {
        // Uses the same truncation as the balance label. It depends on the balance response having
        // arrived and set myDiamondBean.
        return (int) Double.parseDouble(myDiamondBean.getUser_money());
    }

    private void setGiftData() {
        // Rebuilding the pages starts with nothing chosen, in step with the flags cleared below.
        mCurrentSelectModel = null;
        mInflater = LayoutInflater.from(mContext);
        // Rounds up so that a partly filled last page still counts; for example, 17 gifts give
        // ceil(2.125) = 3 pages, and an empty list gives 0.
        pageCount = (int) Math.ceil(mGiftCategoryInfoBeanList.size() * 1.0 / pageSize);

        gridAdapters = new GiftGridViewAdapter[pageCount];//设置全局记录数据数组，数组内容在viewpager切换时记录
        mPagerList = new ArrayList<View>();//页面集合
        for (int i = 0; i < pageCount; i++) {
            ActiveLiveGridView gridView = (ActiveLiveGridView) mInflater.inflate(R.layout.vp_gridview, vpContent, false);
            // Clears every bean's flag so that no gift shows as selected on any page at the start.
            for (SystemGiftBean gift : mGiftCategoryInfoBeanList) {
                gift.setSelect(false);
            }
            // Each adapter gets the whole list plus its page index i, not a slice of the list.
            GiftGridViewAdapter gridAdapter = new GiftGridViewAdapter(mContext, mGiftCategoryInfoBeanList, i);
            gridView.setAdapter(gridAdapter);
            gridAdapters[i] = gridAdapter;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears every flag, but reads each one first, so the tapped gift's earlier
                    // state can decide between selecting it and deselecting it.
                    for (int i = 0; i < mGiftCategoryInfoBeanList.size(); i++) {
                        boolean wasSelected = mGiftCategoryInfoBeanList.get(i).isSelect();
                        mGiftCategoryInfoBeanList.get(i).setSelect(false);
                        // The match uses id, not position. The selection is only right if the
                        // grid's item id equals the gift's index in the whole list rather than its
                        // slot on the page.
                        if (i == id) {
                            mCurrentSelectModel = mGiftCategoryInfoBeanList.get(i);
                            // The state from before the clear decides the flip, so tapping a
                            // selected gift cancels the choice and clears mCurrentSelectModel.
                            if (wasSelected) {//取消选中
                                mCurrentSelectModel.setSelect(false);
                                mCurrentSelectModel = null;
                            } else {
                                mCurrentSelectModel.setSelect(true);
                            }
                        }
                    }
                    // Every page is refreshed, because the flag that was cleared may belong to a
                    // gift on a different page from the tapped one.
                    for (int page = 0; page < gridAdapters.length; page++) {
                        gridAdapters[page].notifyDataSetChanged();
                    }
                    viewPagerAdapter.notifyDataSetChanged();
                }
            });

            mPagerList.add(gridView);
        }

        viewPagerAdapter = new GiftViewPagerAdapter(mPagerList, mContext);//获取页面适配器
        vpContent.setAdapter(viewPagerAdapter);
        // With no gifts there are no pages and no dots, and setOvalLayout would fail reading dot
        // 0, so it is skipped.
        if (pageCount == 0) {
            return;
        }

        setOvalLayout();
    }

    public void setOvalLayout() {
        for (int i = 0; i < pageCount; i++) {
            // Adds one dot view per page, so the child index of each dot matches its page index.
            llytDot.addView(mInflater.inflate(R.layout.dot, null));//循环加入点点图片组
        }
        // Page 0 is showing at first, so dot 0 starts as the wide 14x6 dp pill. The other dots
        // keep their layout's default look.
        selectDotView = llytDot.getChildAt(0).findViewById(R.id.v_dot);
        selectDotView.setBackgroundResource(R.drawable.shape_3radies_main_color);
        ViewGroup.LayoutParams layoutParams1 = selectDotView.getLayoutParams();
        layoutParams1.width = DensityUtil.dip2px(mContext, 14);
        layoutParams1.height = DensityUtil.dip2px(mContext, 6);
        selectDotView.setLayoutParams(layoutParams1);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes every grid on each page change so that each page shows the current
                // flags.
                for (int i = 0; i < gridAdapters.length; i++) {
                    gridAdapters[i].notifyDataSetChanged();
                }

                // The old dot, at curIndex, is shrunk to 6x6 dp first, and curIndex is updated
                // only at the end. Updating it earlier would shrink the dot that was just
                // enlarged; for example, when moving from page 0 to 1, dot 0 shrinks and dot 1
                // grows.
                noSelectDotView = llytDot.getChildAt(curIndex).findViewById(R.id.v_dot);
                ViewGroup.LayoutParams layoutParams = noSelectDotView.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(mContext, 6);
                layoutParams.height = DensityUtil.dip2px(mContext, 6);
                noSelectDotView.setLayoutParams(layoutParams);
                noSelectDotView.setBackgroundResource(R.drawable.dot_normal);

                selectDotView = llytDot.getChildAt(position).findViewById(R.id.v_dot);
                ViewGroup.LayoutParams layoutParams1 = selectDotView.getLayoutParams();
                layoutParams1.width = DensityUtil.dip2px(mContext, 14);
                layoutParams1.height = DensityUtil.dip2px(mContext, 6);
                selectDotView.setLayoutParams(layoutParams1);
                selectDotView.setBackgroundResource(R.drawable.shape_3radies_main_color);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the whole activity window to 0.7 alpha while the picker is open.
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        // Restores full opacity on every dismissal path, including outside touches.
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1;
            mContext.getWindow().setAttributes(lp);
        }
    }

    /**
     * Called with the selected gift when send is tapped. The popup stays open, so closing it is up
     * to the caller.
     */
    public interface OnButtonClickListener {
        void OnClickSelectGiftInfo(SystemGiftBean categoryInfoBean);
    }
}
