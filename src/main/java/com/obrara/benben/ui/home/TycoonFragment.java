/*
 * Shows a paged list of users fetched from HOME_LIST with status 2 inside a pull-to-refresh
 * layout, and lets the viewer open a user's profile, start a chat, or follow them. mCurrentPage is
 * the shared page cursor. Refresh, resume, the follow broadcast and a successful follow each reset
 * it to 1 and reload. Load-more advances it, and a failed noEnqueue request moves it back. On
 * resume, a saved sex of 0 first re-fetches the user profile, whose is_face flag decides between
 * showing the verification prompt and loading the list; the cert flag that call stores gates
 * opening a profile.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.benben.ui.message.ChatActivity;
import com.obrara.benben.ui.mine.activity.PersonAttestationActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class TycoonFragment extends LazyBaseFragments {
    /**
     * Filled from fragment_tycoon by TycoonFragment_ViewBinding; srlTycoon and llytNoData are
     * toggled as a pair so either the list or the empty/verification area shows.
     */
    @BindView(R.id.srl_tycoon)
    SmartRefreshLayout srlTycoon;
    @BindView(R.id.rlv_tycoon)
    RecyclerView rlvTycoon;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.llyt_auth)
    LinearLayout llytAuth;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    /**
     * 1-based page number sent as the page param; finishTycoonFailure only decrements it when
     * above 1, so it never drops below 1.
     */
    private int mCurrentPage = 1;
    private RecommenndAdapter mRecommenndAdapter;
    /**
     * Holds only the most recent page returned and is overwritten on each successful response; the
     * adapter keeps the accumulated rows.
     */
    List<HomeUserInfoBean> mHomeUserInfoBeans;
    /**
     * Reloads from page 1 whenever a "com.benben.follow" broadcast arrives; resetNoMoreData
     * re-enables load-more after an earlier empty page turned it off.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage=1;
            srlTycoon.resetNoMoreData();
            getTycoonList(true);
        }
    };
    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_tycoon, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Built once and captured by the item-click listener, so every unverified tap reuses the
        // same popup.
        CertificationPopup popup = new CertificationPopup(mContext);
        mRecommenndAdapter = new RecommenndAdapter();
        rlvTycoon.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTycoon.setAdapter(mRecommenndAdapter);
        srlTycoon.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always restarts at page 1, so the success path replaces the
                // adapter's rows instead of appending.
                mCurrentPage=1;
                getTycoonList(false);
            }
        });
        srlTycoon.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; a failed load-more rolls it back, so the
                // next attempt asks for the same page again.
                mCurrentPage++;
                getTycoonList(false);
            }
        });
        mRecommenndAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the cert flag that getUserInfo saved; when it is not set, the popup is
                // shown centred on the host window and no screen opens.
                if (!MyApplication.mPreferenceProvider.isCert()) {
                    popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                    return;
                }
                // Cast to HomeUserInfoBean because getTycoonList fills the adapter only with that
                // type.
                HomeUserInfoBean bean = (HomeUserInfoBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", bean.getId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });

        mRecommenndAdapter.setOnFollowOrSendMessageListener(new RecommenndAdapter.OnFollowOrSendMessageListener() {
            @Override
            public void onSendMessage(HomeUserInfoBean data) {
                // The IM name and avatar are stored under the same "jiongyuan"-prefixed ID that is
                // passed to ChatActivity as userId, so both sides use one key.
                MyApplication.mPreferenceProvider.setIMUserName("jiongyuan" + data.getId(),
                        data.getUser_nickname());
                MyApplication.mPreferenceProvider.setIMHeadImage("jiongyuan" + data.getId(),
                        data.getHead_img());
                Bundle bundle = new Bundle();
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


        // Registered here and unregistered in onDestroy; the action string must match
        // the one sent in followOther.
        IntentFilter intentFilter = new IntentFilter("com.benben.follow");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A saved sex of 0 routes through getUserInfo, which reloads the profile and then decides
        // whether the list loads; any other value reloads page 1 directly.
        if ( LoginCheckUtils.getUserInfo().getSex()==0){
            getUserInfo();
        }else {
            mCurrentPage = 1;
            srlTycoon.resetNoMoreData();
            getTycoonList(true);
        }
    }

    /**
     * Bound to tv_auth through TycoonFragment_ViewBinding; opens the verification screen.
     */
    @OnClick(R.id.tv_auth)
    public void click(){
        MyApplication.openActivity(mContext, PersonAttestationActivity.class);
    }

    /**
     * Requests the profile for the saved user ID with noEnqueue; on success it refreshes several
     * stored preferences before choosing what to show.
     */
    private void getUserInfo() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String bean, String msg) {
                UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(bean, UserInfoBean.class);
                // Copies the locally stored token onto the parsed bean, so the saved user record
                // and the token preference written two lines later carry the same token.
                userInfoBean.setUser_token(MyApplication.mPreferenceProvider.getToken());
                MyApplication.mPreferenceProvider.setUId("" + userInfoBean.getId());
                MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                MyApplication.mPreferenceProvider.setMySelfImHead(userInfoBean.getHead_img());
                // This stored cert flag is what the item-click listener checks before opening a
                // profile.
                MyApplication.mPreferenceProvider.setCert(userInfoBean.getIs_cert());
                LoginCheckUtils.saveUserInfo(userInfoBean);
                // is_face 0 hides the list and shows the verification prompt without loading
                // anything; any other value hides the prompt and requests page 1.
                if (userInfoBean.getIs_face()==0){
                    llytNoData.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    llytAuth.setVisibility(View.VISIBLE);
                    srlTycoon.setVisibility(View.GONE);
                }else {
                    llytNoData.setVisibility(View.GONE);
                    llytAuth.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                    mCurrentPage=1;
                    srlTycoon.resetNoMoreData();
                    getTycoonList(true);
                }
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
    /**
     * Posts status 2 and the current page to HOME_LIST. isLoading picks enqueue (true) or
     * noEnqueue (false) on the same request. Both callbacks handle success identically, but only
     * the noEnqueue one calls finishTycoonFailure on error or failure.
     */
    private void getTycoonList(boolean isLoading) {
        BaseOkHttpClient.Builder urlBuilder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.HOME_LIST)
                .addParam("status",2)
                .addParam("page", mCurrentPage)
                .post();
        if (isLoading) {
            urlBuilder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String json, String msg) {
                    JSONUtils.getNoteIntJson(json, "current_page");
                    JSONUtils.getNoteIntJson(json, "last_page");
                    mHomeUserInfoBeans = JSONUtils.parserArray(json, "data", HomeUserInfoBean.class);
                    if (mHomeUserInfoBeans != null) {
                        // Page 1 ends the refresh spinner and replaces the rows via
                        // setNewInstance; later pages end the load-more footer and append with
                        // addData. For example, page 1 with 10 rows followed by a load-more
                        // returning 10 more leaves 20 rows.
                        if (mCurrentPage == 1) {
                            srlTycoon.finishRefresh();
                            if (mHomeUserInfoBeans.size() == 0) {
                                srlTycoon.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlTycoon.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                            }
                        } else {
                            srlTycoon.finishLoadMore();
                            srlTycoon.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mRecommenndAdapter.addData(mHomeUserInfoBeans);
                        }

                        // An empty page, whatever its number, marks the end, so load-more stops
                        // firing until a page-1 reload calls resetNoMoreData.
                        if (mHomeUserInfoBeans.size() == 0) {
                            srlTycoon.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A null parse result is treated like an empty list: the list is hidden
                        // and the empty view shown.
                        srlTycoon.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    }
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
        } else {
            // Pull-to-refresh and load-more take this branch, since both pass false.
            urlBuilder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String json, String msg) {
                    JSONUtils.getNoteIntJson(json, "current_page");
                    JSONUtils.getNoteIntJson(json, "last_page");
                    mHomeUserInfoBeans = JSONUtils.parserArray(json, "data", HomeUserInfoBean.class);
                    if (mHomeUserInfoBeans != null) {
                        if (mCurrentPage == 1) {
                            srlTycoon.finishRefresh();
                            if (mHomeUserInfoBeans.size() == 0) {
                                srlTycoon.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlTycoon.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                            }
                        } else {
                            srlTycoon.finishLoadMore();
                            srlTycoon.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mRecommenndAdapter.addData(mHomeUserInfoBeans);
                        }

                        if (mHomeUserInfoBeans.size() == 0) {
                            srlTycoon.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        srlTycoon.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    finishTycoonFailure();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    toast("服务器异常");
                    finishTycoonFailure();
                }
            });
        }
    }

    /**
     * Ends both the refresh and load-more animations because it is not told which gesture started
     * the request. Example: a load-more raises the page from 2 to 3 and fails, the page returns to
     * 2, and the next load-more asks for 3 again; at page 1 nothing changes.
     */
    private void finishTycoonFailure() {
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        srlTycoon.finishRefresh();
        srlTycoon.finishLoadMore();
    }

    /**
     * 用户点击关注接口
     */
    private void followOther(int userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", userId)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String bean, String msg) {
                toast(msg);
                // Sends the same action that the receiver registered in initData listens for, then
                // requests page 1 again from a reset no-more-data state.
                mContext.sendBroadcast(new Intent("com.benben.follow"));
                mCurrentPage=1;
                srlTycoon.resetNoMoreData();
                getTycoonList(true);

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
