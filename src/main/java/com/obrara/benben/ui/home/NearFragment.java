/*
 * Shows a paged list of nearby users fetched from the HOME_LIST endpoint with status 1, inside a
 * SmartRefreshLayout that supports pull-to-refresh and load-more. The field mCurrentPage is shared
 * by every path. Refresh, onResume, the follow broadcast and a successful follow set it to 1,
 * load-more increments it, and the response handler reads it to choose between replacing and
 * appending the adapter's rows. Tapping a row opens a profile only for certified users and
 * otherwise shows a certification popup, while the adapter's callbacks open a chat or post a
 * follow request.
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
import com.obrara.benben.ui.adapter.NearAdapter;
import com.obrara.benben.ui.bean.HomeUserInfoBean;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.benben.ui.message.ChatActivity;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class NearFragment extends LazyBaseFragments {

    @BindView(R.id.srl_near)
    SmartRefreshLayout srlNear;

    @BindView(R.id.rlv_near)
    RecyclerView rlvNear;

    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Created in initView. A page-1 response replaces its rows with setNewInstance, and later
     * pages append with addData, so the adapter holds the accumulated list.
     */
    private NearAdapter mNearAdapter;

    /**
     * Holds only the most recently parsed page, not the whole list shown on screen.
     */
    List<HomeUserInfoBean> mHomeUserInfoBeans;

    /**
     * A 1-based page number sent as the "page" parameter. The success handler reads it when the
     * response arrives, not when the request was sent.
     */
    private int mCurrentPage = 1;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // With a null parent, the root element's layout params from the XML are not applied to the
        // inflated view.
        mRootView = inflater.inflate(R.layout.fragment_near, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // One popup instance is built per initView and reused by every tap from an uncertified
        // user.
        final CertificationPopup popup = new CertificationPopup(mContext);
        mNearAdapter = new NearAdapter();
        rlvNear.setLayoutManager(new LinearLayoutManager(mContext));
        rlvNear.setAdapter(mNearAdapter);

        srlNear.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, so the success handler finishes the refresh
                // animation and replaces the rows.
                mCurrentPage = 1;
                getNearList(false);
            }
        });

        srlNear.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request is sent. For example, after page 1 is
                // shown, the first load-more asks for page 2 and appends its rows.
                mCurrentPage++;
                getNearList(false);
            }
        });

        mNearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 点击条目：实名后进入个人主页，未实名弹出实名认证弹出框
                if (!MyApplication.mPreferenceProvider.isCert()) {
                    // The popup is anchored to the hosting activity's decor view and centered.
                    popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                } else {
                    // The position indexes adapter.getData(), which holds the accumulated rows, so
                    // taps on appended pages resolve to the right user.
                    HomeUserInfoBean bean = (HomeUserInfoBean) adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    // The profile screen receives the id as an int under "userId", while the chat
                    // screen below receives a String under the same key.
                    bundle.putInt("userId", bean.getId());
                    MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                }
            }
        });

        // 关注/私信
        mNearAdapter.setOnFollowOrSendMessageListener(new NearAdapter.OnFollowOrSendMessageListener() {
            @Override
            public void onSendMessage(HomeUserInfoBean bean) {
                // The IM id is a fixed prefix followed by the numeric user id; user 42 gives the
                // prefix plus "42". The nickname and head image are saved under that same id
                // before it is passed to ChatActivity.
                MyApplication.mPreferenceProvider.setIMUserName(
                        "jiongyuan" + bean.getId(), bean.getUser_nickname());
                MyApplication.mPreferenceProvider.setIMHeadImage(
                        "jiongyuan" + bean.getId(), bean.getHead_img());

                Bundle bundle = new Bundle();
                bundle.putString("userId", "jiongyuan" + bean.getId());
                MyApplication.openActivity(mContext, ChatActivity.class, bundle);
            }

            @Override
            public void onFollow(HomeUserInfoBean bean) {
                // Following only posts the request here. The list reloads from page 1 inside
                // followOther's success handler.
                followOther(bean.getId());
            }
        });
    }

    @Override
    public void initData() {
        // Listens for the same action that followOther broadcasts after a successful follow. The
        // receiver field is already initialized when this runs.
        IntentFilter filter = new IntentFilter("com.benben.follow");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 and clears the no-more-data state, so load-more works again
        // after an earlier empty page ended it.
        mCurrentPage = 1;
        srlNear.resetNoMoreData();
        getNearList(true);
    }

    /**
     * Posts status 1 and the current page. The flag selects enqueue or noEnqueue, and both get
     * identical handlers. onResume, the broadcast receiver and a successful follow pass true,
     * while the refresh and load-more gestures pass false.
     */
    private void getNearList(boolean isEnqueue) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.HOME_LIST)
                .addParam("status", 1)
                .addParam("page", mCurrentPage)
                .post();
        if (isEnqueue) builder.build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                JSONUtils.getNoteIntJson(result, "current_page");
                JSONUtils.getNoteIntJson(result, "last_page");
                mHomeUserInfoBeans = JSONUtils.parserArray(result, "data", HomeUserInfoBean.class);
                // A null parse result (a missing or unparseable "data" field) shows the empty view
                // on any page. It finishes the refresh and load-more indicators before returning.
                if (null == mHomeUserInfoBeans) {
                    srlNear.finishRefresh();
                    srlNear.finishLoadMore();
                    srlNear.setVisibility(View.GONE);
                    llytNoData.setVisibility(View.VISIBLE);
                    return;
                }

                // On page 1 the refresh indicator is finished. An empty page swaps in the no-data
                // view; otherwise the list is shown and its rows are replaced.
                if (mCurrentPage == 1) {
                    srlNear.finishRefresh();
                    if (mHomeUserInfoBeans.size() == 0) {
                        srlNear.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    } else {
                        srlNear.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mNearAdapter.setNewInstance(mHomeUserInfoBeans);
                    }
                } else {
                    // A later page finishes the load-more indicator and appends. An empty later
                    // page keeps the list visible and adds nothing.
                    srlNear.finishLoadMore();
                    srlNear.setVisibility(View.VISIBLE);
                    llytNoData.setVisibility(View.GONE);
                    mNearAdapter.addData(mHomeUserInfoBeans);
                }
                // An empty page of any number ends paging. For example, if page 3 returns an empty
                // array, the footer stays in no-more-data state until onResume, the receiver or a
                // successful follow calls resetNoMoreData.
                if (mHomeUserInfoBeans.size() == 0) {
                    srlNear.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Either gesture may have started this request, so both indicators are finished
                // before the server's message is shown.
                srlNear.finishRefresh();
                srlNear.finishLoadMore();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is handled the same way as an error, but with a fixed
                // server-error message.
                srlNear.finishRefresh();
                srlNear.finishLoadMore();
                toast("服务器异常");
            }
        });
        else builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                // This handler mirrors the enqueued one above line for line, so a change to either
                // branch needs the same change in the other.
                JSONUtils.getNoteIntJson(result, "current_page");
                JSONUtils.getNoteIntJson(result, "last_page");
                mHomeUserInfoBeans = JSONUtils.parserArray(result, "data", HomeUserInfoBean.class);
                if (null == mHomeUserInfoBeans) {
                    srlNear.finishRefresh();
                    srlNear.finishLoadMore();
                    srlNear.setVisibility(View.GONE);
                    llytNoData.setVisibility(View.VISIBLE);
                    return;
                }

                if (mCurrentPage == 1) {
                    srlNear.finishRefresh();
                    if (mHomeUserInfoBeans.size() == 0) {
                        srlNear.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    } else {
                        srlNear.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mNearAdapter.setNewInstance(mHomeUserInfoBeans);
                    }
                } else {
                    srlNear.finishLoadMore();
                    srlNear.setVisibility(View.VISIBLE);
                    llytNoData.setVisibility(View.GONE);
                    mNearAdapter.addData(mHomeUserInfoBeans);
                }
                if (mHomeUserInfoBeans.size() == 0) {
                    srlNear.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                srlNear.finishRefresh();
                srlNear.finishLoadMore();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                srlNear.finishRefresh();
                srlNear.finishLoadMore();
                toast("服务器异常");
            }
        });
    }

    /**
     * Reloads page 1 with the no-more-data state cleared whenever the follow action is broadcast.
     * That includes the broadcast sent by this fragment's own followOther.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage = 1;
            srlNear.resetNoMoreData();
            getNearList(true);
        }
    };

    /**
     * Posts the target's id as to_user_id. On success it shows the server message, broadcasts the
     * follow action and reloads page 1. Errors and failures only show a message.
     */
    private void followOther(int id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        toast(msg);
                        // Every receiver registered for this action reacts to it, including this
                        // fragment's own broadcastReceiver.
                        mContext.sendBroadcast(new Intent("com.benben.follow"));
                        mCurrentPage = 1;
                        srlNear.resetNoMoreData();
                        getNearList(true);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }
}
