/*
 * Lists the user's withdrawal records page by page, with pull-to-refresh and load-more.
 * mCurrentPage is shared by the two listeners and the request: refresh resets it to 1, load-more
 * increments it, and the response handler reads it to choose between replacing the list and
 * appending to it. Only the first page decides whether the empty placeholder or the list is shown.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.WithdrawalRecordAdapter;
import com.obrara.benben.ui.bean.WithdrawalRecordBean;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends BaseActivity {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private WithdrawalRecordAdapter recordAdapter;
    /**
     * Pages start at 1. A reply is interpreted against the value this field holds when the reply
     * arrives, not when it was sent.
     */
    private int mCurrentPage = 1;

    @Override
    protected void initData() {
        initTitle("提现记录");
        viewLine.setVisibility(View.VISIBLE);
        getWithdrawalRecord();
        initAdapter();
    }
    private void initAdapter() {
        recordAdapter = new WithdrawalRecordAdapter();
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(recordAdapter);
        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the reply replaces the adapter's list instead of
                // being appended to it.
                mCurrentPage = 1;
                getWithdrawalRecord();
            }
        });

        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so with page 1 shown the reply for page
                // 2 is appended below it.
                mCurrentPage++;
                getWithdrawalRecord();
            }
        });
    }
    private void getWithdrawalRecord() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.WITHDRAWAL_RECORD)
                .addParam("page", mCurrentPage)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Records are read from the "data" array inside the response; a null
                        // result skips every update below.
                        List<WithdrawalRecordBean> recordBeanList = JSONUtils.parserArray(data, "data", WithdrawalRecordBean.class);
                        if (recordBeanList != null) {
                            if (mCurrentPage == 1) {
                                srfLayout.finishRefresh();
                                // An empty first page hides the refresh layout, and its pull
                                // gesture with it, and shows the no-data placeholder.
                                if (recordBeanList.size() == 0) {
                                    llytNoData.setVisibility(View.VISIBLE);
                                    srfLayout.setVisibility(View.GONE);
                                }else {
                                    llytNoData.setVisibility(View.GONE);
                                    srfLayout.setVisibility(View.VISIBLE);
                                    // setNewInstance swaps in this list as the adapter's whole
                                    // data set.
                                    recordAdapter.setNewInstance(recordBeanList);
                                }
                            }else {
                                if (recordBeanList.size() == 0) {
                                    // An empty later page marks the end of the data, so further
                                    // load-more gestures stop requesting.
                                    srfLayout.finishLoadMoreWithNoMoreData();
                                }else {
                                    recordAdapter.addData(recordBeanList);
                                    srfLayout.finishLoadMore();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                        finishFailedRequest();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                        finishFailedRequest();
                    }
                });
    }

    private void finishFailedRequest() {
        if (mCurrentPage == 1) {
            srfLayout.finishRefresh();
        } else {
            mCurrentPage--;
            srfLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }
}
