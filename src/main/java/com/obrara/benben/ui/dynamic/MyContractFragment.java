/*
 * Shows one of two paged contract lists, the ones the user signed up for or the ones the user
 * submitted, inside a single pull-to-refresh layout, and loadType chooses between them. Refresh
 * resets the active list's page counter to 1 and load-more bumps it; the matching get...List
 * method then posts that page to the same list endpoint with status 0 or 1. Each response either
 * replaces the adapter's items on page 1 or appends them, and an empty page switches the layout to
 * no-more-data. Sign-up, cancel and the broadcast receiver all reset the page to 1, clear
 * no-more-data and reload.
 */
package com.obrara.benben.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.obrara.benben.ui.adapter.MyContractAdapter;
import com.obrara.benben.ui.adapter.MySubmitContractAdapter;
import com.obrara.benben.ui.bean.ContractBean;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class MyContractFragment extends LazyBaseFragments {
    @BindView(R.id.srl_contract)
    SmartRefreshLayout srlContract;
    @BindView(R.id.rlv_contract)
    RecyclerView rlvContract;
    @BindView(R.id.rlv_submit_contract)
    RecyclerView rlvSubmitContract;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Each list has its own adapter and RecyclerView, and both share srlContract, so the refresh,
     * load-more and no-more-data state belongs to whichever list was requested last.
     */
    private MyContractAdapter mContractAdapter;
    private MySubmitContractAdapter mMySubmitContractAdapter;

    /**
     * Both counters start at 1; the response callbacks read the field when the response arrives to
     * decide whether to replace or append.
     */
    public int mCurrentPage = 1;
    public int mSubmitCurrentPage = 1;
    /**
     * MyOrderFragment sets this as well as this class. Any value other than 0 sends refresh and
     * load-more to the submitted list, while the receiver treats only 1 as submitted.
     */
    public int loadType = 0;//0 我报名的，1 我提交的
    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_contract,null);
        return mRootView;
    }

    @Override
    public void initView() {
        mContractAdapter = new MyContractAdapter();
        rlvContract.setLayoutManager(new LinearLayoutManager(mContext));
        rlvContract.setAdapter(mContractAdapter);

        mMySubmitContractAdapter = new MySubmitContractAdapter();
        rlvSubmitContract.setLayoutManager(new LinearLayoutManager(mContext));
        rlvSubmitContract.setAdapter(mMySubmitContractAdapter);

        // Refresh restarts the active list from page 1, so the page-1 branch of its response
        // callback replaces the adapter's items.
        srlContract.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (loadType == 0) {//报名
                    mCurrentPage = 1;
                    getMySignUpContractList(false);
                } else {//我发布的
                    mSubmitCurrentPage = 1;
                    getMySubmitContractList(false);
                }
            }
        });
        // The page is bumped before the request and is rolled back on error or failure, so a
        // failed load-more asks for the same page again.
        srlContract.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (loadType == 0) {
                    // For example, the first load-more after a refresh asks for page 2.
                    mCurrentPage++;
                    getMySignUpContractList(false);
                } else {
                    mSubmitCurrentPage++;
                    getMySubmitContractList(false);
                }
            }
        });

        // umstatus 1 cancels the sign-up and 2 signs up again; any other value is ignored.
        mContractAdapter.setOnChildViewClickListener(new MyContractAdapter.OnChildViewClickListener() {
            @Override
            public void onFollowClick(ContractBean bean) {
                if (bean.getUmstatus() == 1) {
                    cancelContract(bean.getId());
                } else if (bean.getUmstatus() == 2) {
                    signUpContract(bean.getId());
                }
            }
        });
        // Only umstatus 1 does anything here: it opens ChooseSignListActivity with the item id
        // under the key meetId.
        mMySubmitContractAdapter.setOnChildViewClickListener(new MySubmitContractAdapter.OnChildViewClickListener() {
            @Override
            public void onFollowClick(ContractBean bean) {
                if (bean.getUmstatus() == 1) {//查看报名情况
                    Bundle bundle = new Bundle();
                    bundle.putInt("meetId",bean.getId());
                    MyApplication.openActivity(mContext, ChooseSignListActivity.class,bundle);
                }
            }
        });
    }

    /**
     * The receiver reloads whichever list is active when an intent with this action arrives. It
     * stays registered on mContext until the fragment is destroyed.
     */
    @Override
    public void initData() {
        /**
         * 刷新列表数据
         */
        IntentFilter intentFilter = new IntentFilter("com.benben.submitContract");
        registerReceiver(broadcastReceiver, intentFilter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Undoes the paging state a failed request left behind for the list chosen by isSubmit, and
     * stops the running refresh or load-more animation.
     */
    private void loadFailed(boolean isSubmit) {
        int page = isSubmit ? mSubmitCurrentPage : mCurrentPage;
        // Page 1 means a refresh or first load, so there is nothing to roll back. A load-more that
        // raised mCurrentPage from 2 to 3 and then failed leaves it at 2.
        if (page == 1) {
            srlContract.finishRefresh();
        } else {
            if (isSubmit) {
                mSubmitCurrentPage--;
            } else {
                mCurrentPage--;
            }
            srlContract.finishLoadMore();
        }
    }

    /**
     * 我发布的约伴
     */
    public void getMySubmitContractList(boolean isEnqueue) {
        // The visibility switches before the request is sent, so the submitted list appears at
        // once, still showing its previous items until the response arrives.
        rlvContract.setVisibility(View.GONE);
        rlvSubmitContract.setVisibility(View.VISIBLE);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        // status 1 selects the submitted list; getMySignUpContractList posts status 0 to the same
        // URL.
        builder.url(NetUrlUtils.MY_CONTRACT_LIST)
                .addParam("page", mSubmitCurrentPage)
                .addParam("status", 1)
                .post();
        // isEnqueue picks between the builder's enqueue and noEnqueue; the callbacks in both
        // branches handle the result the same way.
        if (isEnqueue) {
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String response, String message) {
                    JSONUtils.getNoteIntJson(response, "current_page");
                    JSONUtils.getNoteIntJson(response, "last_page");
                    // Items are parsed from the response's data array into ContractBean objects.
                    List<ContractBean> contractList = JSONUtils.parserArray(response, "data", ContractBean.class);

                    // Page 1 replaces the adapter's contents. An empty first page hides the
                    // refresh layout and shows llytNoData instead, without touching the adapter.
                    if (mSubmitCurrentPage == 1) {
                        srlContract.finishRefresh();
                        if (contractList.size() == 0) {
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mMySubmitContractAdapter.setNewInstance(contractList);
                        }
                    } else {
                        // Later pages append, and the list stays visible even when the page is
                        // empty.
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mMySubmitContractAdapter.addData(contractList);
                    }
                    // An empty page of either kind marks no more data, which blocks further
                    // load-more until resetNoMoreData is called, as the sign-up, cancel and
                    // receiver paths do. An empty page 1 therefore both finishes the refresh and
                    // sets no-more-data.
                    if (contractList.size() == 0) {
                        srlContract.finishLoadMoreWithNoMoreData();
                    }
                }

                // On error or failure the refresh or load-more animation is finished, and a
                // load-more page counter is rolled back.
                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    loadFailed(true);
                }

                @Override
                public void onFailure(Call call, IOException exception) {
                    toast("服务器异常");
                    loadFailed(true);
                }
            });
        } else {
            // Same result handling as the enqueue branch above, through noEnqueue.
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String response, String message) {
                    JSONUtils.getNoteIntJson(response, "current_page");
                    JSONUtils.getNoteIntJson(response, "last_page");
                    List<ContractBean> contractList = JSONUtils.parserArray(response, "data", ContractBean.class);

                    if (mSubmitCurrentPage == 1) {
                        srlContract.finishRefresh();
                        if (contractList.size() == 0) {
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mMySubmitContractAdapter.setNewInstance(contractList);
                        }
                    } else {
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mMySubmitContractAdapter.addData(contractList);
                    }
                    if (contractList.size() == 0) {
                        srlContract.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    loadFailed(true);
                }

                @Override
                public void onFailure(Call call, IOException exception) {
                    toast("服务器异常");
                    loadFailed(true);
                }
            });
        }

    }

    /**
     * 我报名的
     */
    public void getMySignUpContractList(boolean isEnqueue) {
        // Counterpart of getMySubmitContractList for the sign-up list: it shows rlvContract, posts
        // status 0 with mCurrentPage and fills mContractAdapter.
        rlvContract.setVisibility(View.VISIBLE);
        rlvSubmitContract.setVisibility(View.GONE);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.MY_CONTRACT_LIST)
                .addParam("page", mCurrentPage)
                .addParam("status", 0)
                .post();
        if (isEnqueue) {
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String response, String message) {
                    JSONUtils.getNoteIntJson(response, "current_page");
                    JSONUtils.getNoteIntJson(response, "last_page");
                    List<ContractBean> contractList = JSONUtils.parserArray(response, "data", ContractBean.class);

                    // Same replace-or-append rule as the submitted list, driven by mCurrentPage.
                    if (mCurrentPage == 1) {
                        srlContract.finishRefresh();
                        if (contractList.size() == 0) {
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mContractAdapter.setNewInstance(contractList);
                        }
                    } else {
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mContractAdapter.addData(contractList);
                    }
                    if (contractList.size() == 0) {
                        srlContract.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    loadFailed(false);
                }

                @Override
                public void onFailure(Call call, IOException exception) {
                    toast("服务器异常");
                    loadFailed(false);
                }
            });
        } else {
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String response, String message) {
                    JSONUtils.getNoteIntJson(response, "current_page");
                    JSONUtils.getNoteIntJson(response, "last_page");
                    List<ContractBean> contractList = JSONUtils.parserArray(response, "data", ContractBean.class);

                    if (mCurrentPage == 1) {
                        srlContract.finishRefresh();
                        if (contractList.size() == 0) {
                            srlContract.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlContract.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mContractAdapter.setNewInstance(contractList);
                        }
                    } else {
                        srlContract.finishLoadMore();
                        srlContract.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mContractAdapter.addData(contractList);
                    }
                    if (contractList.size() == 0) {
                        srlContract.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    toast(msg);
                    loadFailed(false);
                }

                @Override
                public void onFailure(Call call, IOException exception) {
                    toast("服务器异常");
                    loadFailed(false);
                }
            });
        }
    }

    /**
     * 约伴报名
     */
    private void signUpContract(int meetId) {
        // The request runs through enqueue. Only success reloads a list; error and failure just
        // show a toast.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CONTRACT_SIGN_UP)
                .addParam("meet_id", meetId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        toast(message);
                        // The reload follows loadType, not the list the tapped item came from, and
                        // starts again at page 1 with no-more-data cleared.
                        if (loadType == 0) {
                            mCurrentPage = 1;
                            srlContract.resetNoMoreData();
                            getMySignUpContractList(true);
                        } else {
                            mSubmitCurrentPage = 1;
                            srlContract.resetNoMoreData();
                            getMySubmitContractList(true);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException exception) {
                        toast("服务器异常");
                    }
                });
    }
    /**
     * 取消约伴报名
     */
    private void cancelContract(int id) {
        // Posts the item id under the key id, where sign-up uses meet_id.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CONTRACT_CANCEL)
                .addParam("id", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        toast(message);
                        //取消后刷新我报名的列表
                        mCurrentPage = 1;
                        srlContract.resetNoMoreData();
                        // Because getMySignUpContractList sets the visibility itself, this also
                        // brings rlvContract into view whatever loadType is.
                        getMySignUpContractList(true);
                    }
                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }
                    @Override
                    public void onFailure(Call call, IOException exception) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * Created with the fragment, so it already exists when initData registers it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only loadType 1 reloads the submitted list; any other value reloads the sign-up
            // list. Either way the page goes back to 1 and no-more-data is cleared.
            if (loadType==1){
                mSubmitCurrentPage = 1;
                srlContract.resetNoMoreData();
                getMySubmitContractList(true);
            }else {
                mCurrentPage = 1;
                srlContract.resetNoMoreData();
                getMySignUpContractList(true);
            }

        }
    };
}
