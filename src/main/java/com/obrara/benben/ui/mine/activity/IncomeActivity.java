/*
 * Shows the user's income records as a paged list with pull-to-refresh and load-more.
 * `getIncomeDetails` posts the current page number. Its callback replaces the adapter data for
 * page 1 and appends for later pages. A first page with no records swaps the list for a no-data
 * view, and an empty later page marks the footer as having no more data.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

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
import com.obrara.benben.ui.adapter.IncomeAdapter;
import com.obrara.benben.ui.bean.IncomeBean;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class IncomeActivity extends BaseActivity {


    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    private IncomeAdapter recordAdapter;
    /**
     * One-based page counter. Refresh resets it to 1, load-more increments it before requesting,
     * and the callback reads it to decide between replace and append.
     */
    private int mCurrentPage = 1;

    @Override
    protected void initData() {
        initTitle("收益明细");
        viewLine.setVisibility(View.VISIBLE);
        // The request starts before `initAdapter` runs. Its callback uses `recordAdapter`, so the
        // adapter must exist by the time the reply arrives.
        getIncomeDetails();
        initAdapter();
    }

    private void initAdapter() {
        recordAdapter = new IncomeAdapter();
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(recordAdapter);
        // A refresh always restarts from page 1, which makes the callback replace the list rather
        // than append.
        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getIncomeDetails();
            }
        });
        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request. For example, if page 3 comes back
                // empty the counter stays at 3, and the footer shows that there is no more data.
                mCurrentPage++;
                getIncomeDetails();
            }
        });
    }

    private void getIncomeDetails() {
        BaseOkHttpClient okHttpClient = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.INCOME_DETAILS)
                .addParam("page", mCurrentPage)
                .post().build();
        okHttpClient.enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Reads the array stored under the `data` key of the reply. A null result skips
                // all list and indicator updates.
                List<IncomeBean> recordBeans = JSONUtils.parserArray(data, "data", IncomeBean.class);
                if (recordBeans != null) {
                    if (mCurrentPage == 1) {
                        srfLayout.finishRefresh();
                        // An empty first page hides the whole refresh layout and shows
                        // `llytNoData` instead.
                        if (recordBeans.size() == 0) {
                            llytNoData.setVisibility(View.VISIBLE);
                            srfLayout.setVisibility(View.GONE);
                        } else {
                            llytNoData.setVisibility(View.GONE);
                            srfLayout.setVisibility(View.VISIBLE);
                            recordAdapter.setNewInstance(recordBeans);
                        }
                    } else {
                        // An empty later page ends loading with the no-more-data state and appends
                        // nothing. A non-empty page is appended and loading finishes normally.
                        if (recordBeans.size()==0){
                            srfLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            recordAdapter.addData(recordBeans);
                            srfLayout.finishLoadMore();
                        }

                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
            toast(msg);
            finishWithError();
            }

            @Override
            public void onFailure(Call call, IOException e) {
            toast("服务器异常");
            finishWithError();
            }
        });

    }

    private void finishWithError() {
        if (mCurrentPage == 1) {
            srfLayout.finishRefresh(false);
        } else {
            mCurrentPage--;
            srfLayout.finishLoadMore(false);
        }
    }
}
