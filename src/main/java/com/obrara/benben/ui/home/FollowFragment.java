/*
 * Shows a paged list of users fetched by POSTing to HOME_LIST with status 3, inside a
 * pull-to-refresh layout that switches to an empty view when there is nothing to show.
 * Pull-to-refresh, load-more, onResume and the broadcast receiver each set mCurrentPage first and
 * then call getFollowList, whose success handler reads that same counter to choose between
 * replacing and appending adapter data. Tapping a row opens the user's profile only for certified
 * users; otherwise a certification popup is shown. The message button stores the peer's IM name
 * and avatar in preferences before opening the chat screen.
 */
package com.obrara.benben.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.RecommenndAdapter;
import com.obrara.benben.ui.bean.HomeUserInfoBean;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.benben.ui.message.ChatActivity;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class FollowFragment extends LazyBaseFragments {

    @BindView(R.id.srl_follow)
    SmartRefreshLayout srlFollow;
    @BindView(R.id.rlv_follow)
    RecyclerView rlvFollow;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * One-based page index shared by every loading trigger. It is read inside the callbacks when
     * the response arrives, so its value at that moment decides whether the list is replaced or
     * appended.
     */
    private int mCurrentPage = 1;
    private RecommenndAdapter mRecommenndAdapter;
    private CertificationPopup popup;
    /**
     * Holds only the most recently parsed page. The accumulated list lives in the adapter.
     */
    List<HomeUserInfoBean> mHomeUserInfoBeans;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_follow, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Built once and reused for every tap by an uncertified user.
        popup =  new CertificationPopup(mContext);
        mRecommenndAdapter=new RecommenndAdapter();
        rlvFollow.setLayoutManager(new LinearLayoutManager(mContext));
        rlvFollow.setAdapter(mRecommenndAdapter);

        srlFollow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Going back to page 1 makes the success handler replace the adapter data instead
                // of appending to it. Unlike onResume, this does not call resetNoMoreData.
                mCurrentPage = 1;
                getFollowList(false);
            }
        });

        srlFollow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is bumped before the request and is rolled back on error or
                // failure, so a failed load-more retries that page on the next attempt.
                mCurrentPage++;
                getFollowList(false);
            }
        });

        mRecommenndAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Uncertified users get only the popup. The row data is not read in that case.
                if(!MyApplication.mPreferenceProvider.isCert()){
                    popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                    return;
                }
                // The position comes from the adapter's own click callback, so it indexes the
                // adapter's current data list.
                HomeUserInfoBean bean= (HomeUserInfoBean) adapter.getData().get(position);
                Bundle bundle=new Bundle();
                bundle.putInt("userId",bean.getId());
                MyApplication.openActivity(mContext,OtherUserInfoActivity.class,bundle);
            }
        });

        mRecommenndAdapter.setOnFollowOrSendMessageListener(new RecommenndAdapter.OnFollowOrSendMessageListener() {
            @Override
            public void onFollow(HomeUserInfoBean bean) {
            }

            @Override
            public void onSendMessage(HomeUserInfoBean bean) {
                // The chat id is the user id with a fixed prefix, for example id 42 gives that
                // prefix followed by "42". The same string keys the stored nickname, the stored
                // avatar and the userId extra, so all three must be built identically for the chat
                // screen to find them.
                MyApplication.mPreferenceProvider.setIMUserName("jiongyuan"+bean.getId()+"",bean.getUser_nickname());
                MyApplication.mPreferenceProvider.setIMHeadImage("jiongyuan"+bean.getId()+"",bean.getHead_img());
                Bundle bundle=new Bundle();
                bundle.putString("userId","jiongyuan"+bean.getId()+"");
                MyApplication.openActivity(mContext,ChatActivity.class,bundle);
            }
        });
    }

    @Override
    public void initData() {
        // Any broadcast with this action reloads page 1, just as onResume does.
        IntentFilter filter = new IntentFilter("com.benben.follow");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 and clears the no-more-data state, so load-more works
        // again after an earlier empty page. This uses the isNeedPopup path.
        mCurrentPage = 1;
        srlFollow.resetNoMoreData();
        getFollowList(true);
    }

    /**
     * Sends the request for mCurrentPage. A true isNeedPopup sends it through enqueue and a false
     * one through noEnqueue. The two success handlers are the same; only the noEnqueue error
     * handlers roll back the page and close the header and footer.
     */
    private void getFollowList(boolean isNeedPopup) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.HOME_LIST).addParam("status", 3).
                addParam("page", mCurrentPage).post();

        if (isNeedPopup) {
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    JSONUtils.getNoteIntJson(data, "current_page");
                    JSONUtils.getNoteIntJson(data, "last_page");
                    mHomeUserInfoBeans = JSONUtils.parserArray(data, "data", HomeUserInfoBean.class);
                    // A null parse result hides the list and shows the empty view. It closes the
                    // refresh header and load-more footer before returning.
                    if (mHomeUserInfoBeans == null) {
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        srlFollow.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Page 1 replaces the adapter contents, or shows the empty view if it has no
                    // items. Any later page is appended, and the list is made visible again.
                    if (mCurrentPage == 1) {
                        srlFollow.finishRefresh();
                        if(mHomeUserInfoBeans.size()==0){
                            srlFollow.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }else{
                            srlFollow.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                        }
                    } else {
                        srlFollow.finishLoadMore();
                        srlFollow.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mRecommenndAdapter.addData(mHomeUserInfoBeans);
                    }
                    // An empty page marks the end of the list. For example, if page 3 returns [],
                    // the footer stays in the no-more-data state until onResume or the broadcast
                    // calls resetNoMoreData. An empty page 1 also sets this state.
                    if(mHomeUserInfoBeans.size() == 0){
                        srlFollow.finishLoadMoreWithNoMoreData();
                    }
                }

                // On this path an error only shows the message. mCurrentPage, the refresh header
                // and the load-more footer are left as they are.
                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    toast("服务器异常");
                }
            });
        } else {
            // Pull-to-refresh and load-more take this path.
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    JSONUtils.getNoteIntJson(data, "current_page");
                    JSONUtils.getNoteIntJson(data, "last_page");
                    mHomeUserInfoBeans = JSONUtils.parserArray(data, "data", HomeUserInfoBean.class);
                    if (mHomeUserInfoBeans == null) {
                        srlFollow.finishRefresh();
                        srlFollow.finishLoadMore();
                        srlFollow.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (mCurrentPage == 1) {
                        srlFollow.finishRefresh();
                        if(mHomeUserInfoBeans.size()==0){
                            srlFollow.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }else{
                            srlFollow.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                        }
                    } else {
                        srlFollow.finishLoadMore();
                        srlFollow.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mRecommenndAdapter.addData(mHomeUserInfoBeans);
                    }
                    if(mHomeUserInfoBeans.size() == 0){
                        srlFollow.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    // The decrement is skipped at page 1, so the counter never drops below 1. For
                    // example, a failed load-more of page 3 sets it back to 2, and the next
                    // load-more requests page 3 again.
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    // Both indicators are closed because either gesture could have started this
                    // request.
                    srlFollow.finishRefresh();
                    srlFollow.finishLoadMore();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    toast("服务器异常");
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    srlFollow.finishRefresh();
                    srlFollow.finishLoadMore();
                }
            });
        }
    }

    /**
     * Created when the fragment object is constructed, so it already exists when initData
     * registers it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1 the same way onResume does, including clearing the no-more-data
            // state.
            mCurrentPage = 1;
            srlFollow.resetNoMoreData();
            getFollowList(true);

        }
    };
}
