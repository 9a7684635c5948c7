/*
 * Shows the current user's blacklist as a paged list, ten entries per page, with pull-to-refresh
 * and load-more, and lets each entry be removed. initData fetches page 1 and sets up the adapter.
 * The refresh listener, the load-more listener and the removal callback all lead to getMyBlack,
 * which reads the shared mCurrentPage to pick the page and to decide whether results replace the
 * list or extend it. A failed fetch goes through finishLoadFailed, which ends the spinner and
 * rolls back the page that load-more advanced.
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
import com.obrara.benben.ui.adapter.BlacklistAdapter;
import com.obrara.benben.ui.bean.BlacklistBean;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class BlacklistActivity extends BaseActivity {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private BlacklistAdapter adapter;
    /**
     * The 1-based page number sent as "page". It is incremented before a load-more request and
     * reset to 1 before a full reload, so it names the page currently being requested.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initData() {
        initTitle("黑名单");
        viewLine.setVisibility(View.VISIBLE);
        getMyBlack();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new BlacklistAdapter(mContext);
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(adapter);
        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes getMyBlack replace the list instead of appending to it.
                mCurrentPage = 1;
                getMyBlack();
            }
        });
        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, finishLoadFailed
                // steps it back so the next load-more retries the same page; for example, a
                // failure on page 3 returns the counter to 2.
                mCurrentPage++;
                getMyBlack();
            }
        });
        // Registers the cancel button so its taps reach the child-click listener below; without
        // this the listener never fires for that view.
        adapter.addChildClickViewIds(R.id.tv_cancel_black);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Takes the bean at the tapped position from the list backing the adapter, to get its
            // black_uid.
            BlacklistBean bean = (BlacklistBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_cancel_black:
                    toast("取消黑名单");
                    cancelBlack(bean.getBlack_uid());
                    break;
            }
        });
    }

    /**
     * Requests page mCurrentPage with a limit of 10 and routes the parsed "data" array by page.
     * Page 1 ends the refresh, then either shows the empty view when there are no entries or
     * replaces the list. Later pages append and end the load-more, or mark that no more data
     * exists when the page comes back empty.
     */
    private void getMyBlack() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_BLACKLIST)
                .addParam("page", mCurrentPage)
                .addParam("limit", 10)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        List<BlacklistBean> beans = JSONUtils.parserArray(data, "data", BlacklistBean.class);
                        // A null parse result leaves both the list and the spinners untouched.
                        if (beans != null) {
                            if (mCurrentPage == 1) {
                                srfLayout.finishRefresh();
                                // An empty first page hides the refresh layout entirely and shows
                                // the no-data view in its place.
                                if (beans.size() == 0) {
                                    llytNoData.setVisibility(View.VISIBLE);
                                    srfLayout.setVisibility(View.GONE);
                                } else {
                                    llytNoData.setVisibility(View.GONE);
                                    srfLayout.setVisibility(View.VISIBLE);
                                    adapter.setNewInstance(beans);
                                }
                            } else {
                                if (beans.size() == 0) {
                                    // An empty later page stops further load-more attempts, and
                                    // the counter stays on that empty page.
                                    srfLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    adapter.addData(beans);
                                    srfLayout.finishLoadMore();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                        finishLoadFailed();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                        finishLoadFailed();
                    }
                });
    }

    /**
     * Ends the loading state that the current page implies and flags it as failed. Only load-more
     * rolls the counter back, because a refresh never advanced it.
     */
    private void finishLoadFailed() {
        if (mCurrentPage == 1) {
            srfLayout.finishRefresh(false);
        } else {
            mCurrentPage--;
            srfLayout.finishLoadMore(false);
        }
    }

    /**
     * Asks the server to remove blackUid from the blacklist. On success it shows the server
     * message and reloads from page 1, so paging starts over without the removed entry. Errors
     * only show a toast and leave the list as it is.
     */
    private void cancelBlack(int blackUid) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CANCEL_BLACKLIST)
                .addParam("black_uid", blackUid)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        toast(message);
                        // Reloads the list from the first page.
                        mCurrentPage = 1;
                        getMyBlack();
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
}
