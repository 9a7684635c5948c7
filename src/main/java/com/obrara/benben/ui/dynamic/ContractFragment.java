/*
 * Shows a paged list of contracts fetched from the server, and lets the user pull to refresh, load
 * further pages, follow or unfollow the posting user, sign up, or open that user's profile.
 * mCurrentPage is the shared page cursor. Full reloads set it to 1, load-more advances it, and
 * onContractListFailed steps it back when a later page fails. Page 1 either replaces the adapter
 * data or switches to the no-data layout, while later pages are appended. A com.benben.follow
 * broadcast, which this fragment also sends after a follow change, sets the cursor back to 1 and
 * reloads.
 */
package com.obrara.benben.ui.dynamic;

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
import com.obrara.benben.ui.adapter.ContractAdapter;
import com.obrara.benben.ui.bean.ContractBean;
import com.obrara.benben.ui.home.OtherUserInfoActivity;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class ContractFragment extends LazyBaseFragments {
    @BindView(R.id.srl_contract)
    SmartRefreshLayout srlContract;
    @BindView(R.id.rlv_contract)
    RecyclerView rlvContract;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private ContractAdapter mContractAdapter;
    /**
     * Holds only the most recently parsed page, not the whole list, because it is reassigned on
     * every successful response while the adapter accumulates rows.
     */
    List<ContractBean> mContractBeans;
    /**
     * The 1-based page number sent as the page parameter; full reloads set it back to 1 before
     * requesting.
     */
    private int mCurrentPage = 1;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_contract, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Created once here and captured by the item click listener, so the same popup instance is
        // shown for each tap by an uncertified user.
        CertificationPopup popup = new CertificationPopup(mContext);
        mContractAdapter = new ContractAdapter();
        rlvContract.setVisibility(View.VISIBLE);
        rlvContract.setLayoutManager(new LinearLayoutManager(mContext));
        rlvContract.setAdapter(mContractAdapter);

        srlContract.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page and passes false, which selects the
                // noEnqueue request path instead of enqueue.
                mCurrentPage = 1;
                getContractList(false);
            }
        });

        srlContract.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onContractListFailed undoes it on
                // failure: 3 goes to 4 and back to 3, so the next load-more retries the same page.
                mCurrentPage++;
                getContractList(false);
            }
        });
        mContractAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opening a profile requires the current user to be certified according to the
                // preference provider; otherwise the certification popup is shown centred on the
                // window and navigation stops.
                if (!MyApplication.mPreferenceProvider.isCert()) {
                    // 没有认证
                    popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                    return;
                }
                // Reads from the adapter's data rather than mContractBeans, because that field
                // holds only the last page while position indexes the full accumulated list.
                ContractBean bean = (ContractBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", bean.getUser_id());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });

        mContractAdapter.setOnChildViewClickListener(new ContractAdapter.OnChildViewClickListener() {
            @Override
            public void onFollowClick(ContractBean bean) {
                // An is_follow of 1 means the user is already followed, so the tap unfollows; any
                // other value follows.
                if (bean.getIs_follow() == 1) {
                    cancelFollowOther(bean.getUser_id());
                }else {
                    followOther(bean.getUser_id());
                }
            }

            @Override
            public void onSignUpClick(ContractBean bean) {
                // Sign-up sends the contract's own id as meet_id, whereas the follow actions send
                // the owner's user id.
                signUpContract(bean.getId());
            }
        });
    }

    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.benben.follow");
        // This registers on the host context, and the receiver stays registered until it is
        // unregistered on that same context in onDestroy.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Undoes the page step of a failed load: for any page above 1 it goes back one page and ends
     * the load-more animation, otherwise it ends the refresh animation. Page 1 is never
     * decremented, so the cursor stays at least 1.
     */
    private void onContractListFailed() {
        if (mCurrentPage > 1) {
            mCurrentPage--;
            srlContract.finishLoadMore();
        } else {
            srlContract.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 with the loading variant and clears any no-more-data
        // state left from reaching the end of the list earlier.
        mCurrentPage = 1;
        srlContract.resetNoMoreData();
        getContractList(true);
    }

    /**
     * Requests the page held in mCurrentPage; isShowLoading only chooses between enqueue and
     * noEnqueue, and both branches handle the result identically. The callbacks read mCurrentPage
     * when the response arrives, so its value at that moment decides whether the rows replace the
     * list or are appended.
     */
    private void getContractList(boolean isShowLoading) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.CONTRACT_LIST)
                .addParam("page", mCurrentPage).post();
        if (isShowLoading) {
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String response, String msg) {
                    JSONUtils.getNoteIntJson(response, "current_page");
                    JSONUtils.getNoteIntJson(response, "last_page");
                    mContractBeans = JSONUtils.parserArray(response, "data", ContractBean.class);
                    // On page 1, an empty result hides the list and shows llytNoData instead, and
                    // any rows replace the adapter contents.
                    if (mCurrentPage == 1){
                        srlContract.finishRefresh();
                        if (mContractBeans.size() == 0) {
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }else{
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mContractAdapter.setNewInstance(mContractBeans);
                        }
                    }else{
                        // Later pages are appended, and the list is made visible again in case
                        // page 1 had shown the empty layout.
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mContractAdapter.addData(mContractBeans);
                    }
                    // An empty page disables load-more until resetNoMoreData is called, which
                    // onResume, the follow, unfollow and sign-up callbacks and the receiver do
                    // before reloading. For example, if page 4 returns no rows, further pulls stop
                    // loading.
                    if (mContractBeans.size() == 0) {
                        srlContract.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    onContractListFailed();
                    toast(message);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    onContractListFailed();
                    toast("服务器异常");
                }
            });
        }else{
            // Same result handling as the enqueue branch; pull-to-refresh and load-more take this
            // path.
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String response, String msg) {
                    JSONUtils.getNoteIntJson(response, "current_page");
                    JSONUtils.getNoteIntJson(response, "last_page");
                    mContractBeans = JSONUtils.parserArray(response, "data", ContractBean.class);
                    if (mCurrentPage == 1){
                        srlContract.finishRefresh();
                        if (mContractBeans.size() == 0) {
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        }else{
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mContractAdapter.setNewInstance(mContractBeans);
                        }
                    }else{
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mContractAdapter.addData(mContractBeans);
                    }
                    if (mContractBeans.size() == 0) {
                        srlContract.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    onContractListFailed();
                    toast(message);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    onContractListFailed();
                    toast("服务器异常");
                }
            });
        }

    }

    /**
     * 关注他人
     */
    private void followOther(int otherId) {
        // On success it broadcasts the follow change and reloads from page 1, so each row's
        // is_follow reflects the new state.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", otherId).post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                toast(msg);
                // This fragment's own receiver listens for this same action.
                mContext.sendBroadcast(new Intent("com.benben.follow"));
                mCurrentPage = 1;
                srlContract.resetNoMoreData();
                getContractList(true);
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
     * 取消关注他人
     */
    private void cancelFollowOther(int otherId) {
        // Mirror of followOther against the cancel endpoint, with identical success handling.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CANCEL_FOLLOW_OTHER)
                .addParam("to_user_id", otherId).post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                toast(msg);
                mContext.sendBroadcast(new Intent("com.benben.follow"));
                mCurrentPage = 1;
                srlContract.resetNoMoreData();
                getContractList(true);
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
     * 报名活动
     */
    private void signUpContract(int contractId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CONTRACT_SIGN_UP)
                .addParam("meet_id", contractId).post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                toast(msg);
                // Broadcasts com.benben.submitContract, an action this fragment does not register
                // for, so it reloads page 1 itself right after.
                mContext.sendBroadcast(new Intent("com.benben.submitContract"));
                mCurrentPage = 1;
                srlContract.resetNoMoreData();
                getContractList(true);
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
     * Registered in initData for com.benben.follow. Each such broadcast, including the ones this
     * fragment sends after a follow change, restarts paging from page 1 with the loading variant.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 重新获取列表数据
            mCurrentPage = 1;
            srlContract.resetNoMoreData();
            getContractList(true);
        }
    };

}
