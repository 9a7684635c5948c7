/*
 * Shows a paged list of system messages fetched from the server with msgtype 1, with
 * pull-to-refresh and load-more. The field mCurrentPage is the state they share: refresh resets it
 * to 1, load-more raises it, and the response callback reads it to decide whether to replace the
 * list or append to it. Errors step it back so the same page can be asked for again. Tapping an
 * item opens SystemMessageDetails with that item's id.
 */
package com.obrara.benben.ui.message;

import android.os.Bundle;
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
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.SystemMessageAdapter;
import com.obrara.benben.ui.bean.SystemMessageBean;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class SystemMessageActivity extends BaseActivity {


    @BindView(R.id.rlv_view)
    RecyclerView rlvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    /**
     * Shown in place of the refresh layout when the first page comes back empty.
     */
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Page number sent with every list request. A value of 1 means a fresh load that replaces the
     * adapter data, and any higher value means the results are appended.
     */
    private int mCurrentPage = 1;

    private SystemMessageAdapter systemMessageAdapter;

    @Override
    protected void initData() {
        initTitle("系统消息");

        getMessageList();

        initAdapter();
    }

    private void initAdapter() {

        systemMessageAdapter = new SystemMessageAdapter();

        rlvView.setLayoutManager(new LinearLayoutManager(mContext));
        rlvView.setAdapter(systemMessageAdapter);

        // Reads the id from the adapter's current data at the clicked position and passes it as a
        // String under "messageId", the key SystemMessageDetails reads.
        systemMessageAdapter.setOnItemClickListener((adapter, view, position) -> {

            Bundle bundle = new Bundle();
            bundle.putString("messageId", "" + systemMessageAdapter.getData().get(position).getId());
            MyApplication.openActivity(SystemMessageActivity.this, SystemMessageDetails.class, bundle);


        });
        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess replace the whole list instead of appending
                // to it.
                mCurrentPage = 1;
                getMessageList();
            }
        });
        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The page is raised before the request and lowered again on error, so a failed
                // load-more retries that page next time.
                mCurrentPage = mCurrentPage + 1;

                getMessageList();

            }
        });


    }

    /**
     * The callback reads mCurrentPage when the reply arrives, not when the request was sent, so
     * the page value at that moment decides between refresh and load-more handling.
     */
    private void getMessageList() {

        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MESSAGE_LIST)
                .addParam("msgtype", 1)
                .addParam("page", mCurrentPage)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String data) {

                // Reads the "data" array from the raw response. A null result leaves the list, the
                // empty view and both spinners unchanged.
                List<SystemMessageBean> systemMessageBeanList = JSONUtils.parserArray(response, "data", SystemMessageBean.class);

                if (systemMessageBeanList != null) {
                    // On the first page only the refresh spinner is finished, and the empty or
                    // list view is chosen by size.
                    if (mCurrentPage == 1) {
                        srfLayout.finishRefresh();
                        if (systemMessageBeanList.size() == 0) {
                            llytNoData.setVisibility(View.VISIBLE);
                            srfLayout.setVisibility(View.GONE);
                        } else {
                            llytNoData.setVisibility(View.GONE);
                            srfLayout.setVisibility(View.VISIBLE);
                            systemMessageAdapter.setNewInstance(systemMessageBeanList);
                        }
                    } else {
                        // An empty later page marks the end of the list. For example, if page 3
                        // returns [], pages 1 and 2 stay shown and load-more is told there is no
                        // more data.
                        if (systemMessageBeanList.size() == 0) {
                            srfLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            systemMessageAdapter.addData(systemMessageBeanList);
                            srfLayout.finishLoadMore();
                        }
                    }

                }

            }

            @Override
            public void onError(int code, String msg) {
                // Errors toast and finish the refresh or load-more spinner.
                toast(msg);
                finishLoading();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
                finishLoading();
            }
        });


    }

    /**
     * For example, if loading page 3 fails, mCurrentPage drops back to 2 and the load-more spinner
     * stops. On page 1 only the refresh spinner is finished, and the page stays at 1.
     */
    private void finishLoading() {
        if (mCurrentPage == 1) {
            srfLayout.finishRefresh();
        } else {
            mCurrentPage = mCurrentPage - 1;
            srfLayout.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }
}
