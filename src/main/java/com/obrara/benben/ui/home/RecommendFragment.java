/*
 * Shows a paged list of recommended users from HOME_LIST, with pull-to-refresh, load-more and an
 * empty-data view. The shared field mCurrentPage decides which page each request asks for.
 * Load-more raises it, a failed gesture load lowers it again, and refresh, onResume, a successful
 * follow and the follow broadcast set it back to 1. getRecommendList sends with enqueue when
 * called from lifecycle or follow paths and with noEnqueue from the refresh and load-more
 * gestures. Item taps open a profile only for certified users. The follow and message buttons
 * either post a follow and reload or open a chat.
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

/**
 * 首页推荐界面
 */
public class RecommendFragment extends LazyBaseFragments {

    /**
     * srlRecommend and llytNoData are shown as a pair: whenever one is made visible the other is
     * hidden.
     */
    @BindView(R.id.srl_recommend)
    SmartRefreshLayout srlRecommend;
    @BindView(R.id.rlv_recommend)
    RecyclerView rlvRecommend;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private RecommenndAdapter mRecommenndAdapter;

    /**
     * One-based page number sent as the "page" parameter.
     */
    private int mCurrentPage = 1;

    /**
     * Holds only the most recently parsed page; the adapter keeps the accumulated rows.
     */
    List<HomeUserInfoBean> mHomeUserInfoBeans;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent and stored in the base class field mRootView before being
        // returned.
        mRootView = inflater.inflate(R.layout.fragment_recommend, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Created once per initView and captured by the item click listener, so repeated taps
        // reuse the same popup.
        CertificationPopup certificationPopup = new CertificationPopup(mContext);

        mRecommenndAdapter = new RecommenndAdapter();
        rlvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        rlvRecommend.setAdapter(mRecommenndAdapter);

        srlRecommend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page and passes false, so a failure ends
                // the refresh indicator through finishOnFailure.
                mCurrentPage = 1;
                getRecommendList(false);
            }
        });
        srlRecommend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; a failed load-more lowers it again, so
                // the next attempt asks for the same page.
                mCurrentPage++;
                getRecommendList(false);
            }
        });

        mRecommenndAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Uncertified users get the popup centred on the activity's decor view and are not
                // navigated anywhere.
                if (!MyApplication.mPreferenceProvider.isCert()) {
                    certificationPopup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                    return;
                }
                // The cast holds because the adapter's data is only filled with HomeUserInfoBean
                // lists by setNewInstance and addData.
                HomeUserInfoBean homeUserInfoBean = (HomeUserInfoBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The profile screen gets the id as an int extra under "userId".
                bundle.putInt("userId", homeUserInfoBean.getId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });

        mRecommenndAdapter.setOnFollowOrSendMessageListener(new RecommenndAdapter.OnFollowOrSendMessageListener() {
            @Override
            public void onSendMessage(HomeUserInfoBean data) {
                Bundle bundle = new Bundle();
                // The chat screen gets a String under the same key, built by prefixing the numeric
                // id; for example, id 42 becomes "jiongyuan42".
                bundle.putString("userId", "jiongyuan" + data.getId());
                MyApplication.openActivity(mContext, ChatActivity.class, bundle);
            }

            @Override
            public void onFollow(HomeUserInfoBean data) {
                followOther(data.getId());
            }
        });
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter();
        // Listens for the same action string that followOther broadcasts, so both must stay
        // identical.
        filter.addAction("com.benben.follow");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 with loading shown, and clears the no-more-data state so
        // load-more works again after the end was reached.
        mCurrentPage = 1;
        srlRecommend.resetNoMoreData();
        getRecommendList(true);
    }

    private void followOther(int toUserId) {
        // Posts to_user_id to FOLLOW_OTHER. Only on success does it notify listeners and reload
        // the first page; errors only show a toast.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW_OTHER).addParam("to_user_id", toUserId).post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                toast(message);

                mContext.sendBroadcast(new Intent("com.benben.follow"));
                mCurrentPage = 1;
                srlRecommend.resetNoMoreData();
                getRecommendList(true);
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    /**
     * Requests page mCurrentPage with status 0. If isShowLoading is true the request goes through
     * enqueue, otherwise through noEnqueue. A null parse shows the empty view, page 1 replaces the
     * list, and later pages append.
     */
    private void getRecommendList(boolean isShowLoading) {
        BaseOkHttpClient.Builder requestBuilder = BaseOkHttpClient.newBuilder();
        requestBuilder.url(NetUrlUtils.HOME_LIST).addParam("status", 0).addParam("page", mCurrentPage).post();
        if (isShowLoading) {
            requestBuilder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String message) {
                    JSONUtils.getNoteIntJson(data, "current_page");
                    JSONUtils.getNoteIntJson(data, "last_page");
                    mHomeUserInfoBeans = JSONUtils.parserArray(data, "data", HomeUserInfoBean.class);
                    // In this branch a null parse hides the list, and neither the refresh nor the
                    // load-more indicator is finished here.
                    if (null == mHomeUserInfoBeans) {
                        srlRecommend.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    } else {
                        // Page 1 ends the refresh first, then either shows the empty view or
                        // replaces all adapter rows with the new page.
                        if (mCurrentPage == 1) {
                            srlRecommend.finishRefresh();
                            if (0 == mHomeUserInfoBeans.size()) {
                                srlRecommend.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlRecommend.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                            }
                        } else {
                            // A later page is appended; for example, three pages of 10 rows leave
                            // 30 rows in the adapter.
                            srlRecommend.finishLoadMore();
                            srlRecommend.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mRecommenndAdapter.addData(mHomeUserInfoBeans);
                        }
                        // An empty page of any number puts the footer into its no-more-data state,
                        // which lasts until resetNoMoreData is called.
                        if (0 == mHomeUserInfoBeans.size()) {
                            srlRecommend.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    toast(message);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    toast("服务器异常");
                }
            });
        } else {
            // Same handling as the branch above, except that an unparseable later page keeps the
            // list and failures finish the refresh or load-more; the request is also sent differently.
            requestBuilder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String message) {
                    JSONUtils.getNoteIntJson(data, "current_page");
                    JSONUtils.getNoteIntJson(data, "last_page");
                    mHomeUserInfoBeans = JSONUtils.parserArray(data, "data", HomeUserInfoBean.class);
                    // Both indicators are finished because this branch does not check whether a
                    // refresh or a load-more started the request.
                    if (null == mHomeUserInfoBeans) {
                        srlRecommend.finishRefresh();
                        srlRecommend.finishLoadMore();
                        if (mCurrentPage == 1) {
                            srlRecommend.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mCurrentPage == 1) {
                            srlRecommend.finishRefresh();
                            if (0 == mHomeUserInfoBeans.size()) {
                                srlRecommend.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlRecommend.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                            }
                        } else {
                            srlRecommend.finishLoadMore();
                            srlRecommend.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mRecommenndAdapter.addData(mHomeUserInfoBeans);
                        }
                        if (0 == mHomeUserInfoBeans.size()) {
                            srlRecommend.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    toast(message);
                    // Rolls back the page number and marks the active gesture as failed.
                    finishOnFailure();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    toast("服务器异常");
                    finishOnFailure();
                }
            });
        }
    }

    /**
     * Tells load-more apart from refresh by the page number. For example, a load-more raises page
     * 2 to 3; if it fails, this sets it back to 2 and finishes load-more as failed. On page 1 the
     * refresh is finished as failed instead.
     */
    private void finishOnFailure() {
        if (mCurrentPage > 1) {
            mCurrentPage--;
            srlRecommend.finishLoadMore(false);
        } else {
            srlRecommend.finishRefresh(false);
        }
    }

    /**
     * Any "com.benben.follow" broadcast reloads page 1 with loading shown, the same steps as
     * onResume.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage = 1;
            srlRecommend.resetNoMoreData();
            getRecommendList(true);
        }
    };
}
