/*
 * Lists the current account's gold-coin history with pull-to-refresh and paged loading.
 * mCurrentPage is the state shared by all paths: initData fetches page 1, a refresh resets it to
 * 1, and load-more raises it before each request. getIncomeDetails posts the page to GOLD_DETAIL
 * and reads the "data" array. For page 1 it replaces the list, and for later pages it appends.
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
import com.obrara.benben.ui.adapter.GoldDetailAdapter;
import com.obrara.benben.ui.bean.GoldDetailBean;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class GoldRecordeActivity extends BaseActivity {
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private GoldDetailAdapter recordAdapter;
    /**
     * 1-based page number sent with every request; page 1 replaces the list and higher pages are
     * added to it.
     */
    private int mCurrentPage = 1;

    @Override
    protected void initData() {
        initTitle("金币明细");
        viewLine.setVisibility(View.VISIBLE);
        getIncomeDetails();
        initAdapter();
    }

    private void initAdapter() {
        recordAdapter = new GoldDetailAdapter();
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(recordAdapter);

        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the list and end the refresh animation,
                // instead of being appended.
                mCurrentPage = 1;
                getIncomeDetails();
            }
        });
        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so that the response handler compares against the same
                // page it asked for.
                mCurrentPage++;
                getIncomeDetails();
            }
        });
    }

    private void getIncomeDetails() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GOLD_DETAIL)
                .addParam("page", mCurrentPage)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {

                // Reads the array stored under "data"; a null result leaves the list, the
                // placeholder and the refresh or load-more state as they were.
                List<GoldDetailBean> data = JSONUtils.parserArray(response, "data", GoldDetailBean.class);
                if (data != null) {
                    // First page: ends the refresh, then shows the empty view for zero rows or
                    // loads the rows as a new list.
                    if (mCurrentPage == 1) {
                        srfLayout.finishRefresh();
                        if (data.size() == 0) {
                            llytNoData.setVisibility(View.VISIBLE);
                            srfLayout.setVisibility(View.GONE);
                        } else {
                            llytNoData.setVisibility(View.GONE);
                            srfLayout.setVisibility(View.VISIBLE);
                            recordAdapter.setNewInstance(data);
                        }

                    } else {
                        // Later pages: an empty page marks the end so load-more stops, otherwise
                        // the rows are appended. Example: pages 1 and 2 return 10 rows each and
                        // page 3 returns none, leaving 20 rows with no further load-more.
                        if (data.size() == 0) {
                            srfLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            recordAdapter.addData(data);
                            srfLayout.finishLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                toast(msg);
                onLoadFailed();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
                onLoadFailed();
            }
        });
    }

    private void onLoadFailed() {
        if (mCurrentPage > 1) {
            mCurrentPage--;
            srfLayout.finishLoadMore();
        } else {
            srfLayout.finishRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        // Uses the withdrawal-record layout, which must carry the four ids bound to this
        // activity's fields.
        return R.layout.activity_withdrawal_record;
    }
}
