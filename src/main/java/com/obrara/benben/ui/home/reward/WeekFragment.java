/*
 * Shows the weekly reward list for one user, loaded page by page from the REWARD_OTHER endpoint
 * into a pull-to-refresh list. initView reads the user id and wires refresh (back to page 1) and
 * load-more (next page) to getData; initData makes the first request. The shared mCurrentPage
 * decides, in every callback, whether a response replaces the list or is appended to it. On a
 * failed later page it is rolled back by one.
 */
package com.obrara.benben.ui.home.reward;

import android.view.LayoutInflater;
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
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.RewardAdapter;
import com.obrara.benben.ui.bean.RewardBean;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 每周
 *
 */
public class WeekFragment extends LazyBaseFragments {
    @BindView(R.id.srl_day)
    SmartRefreshLayout srlDay;
    @BindView(R.id.rlv_day)
    RecyclerView rlvDay;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private RewardAdapter mRewardAdapter;
    private int mCurrentPage = 1;
    /**
     * Holds only the page parsed by the most recent successful response, not the whole list. The
     * adapter keeps the rows added so far.
     */
    List<RewardBean> mRewardBeans = new ArrayList<>();
    /**
     * Read from the "userId" argument in initView, so the fragment must be created with arguments
     * holding that int. getArguments() returns null when none were set, and the read would then
     * throw.
     */
    private int userId;

    @Override
    public void initView() {
        userId = getArguments().getInt("userId");
        mRewardAdapter = new RewardAdapter();
        rlvDay.setLayoutManager(new LinearLayoutManager(mContext));
        rlvDay.setAdapter(mRewardAdapter);
        srlDay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getData(mCurrentPage,userId);
            }
        });
        srlDay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request and lowered again on failure, so a failed
                // load-more asks for the same page on the next try.
                mCurrentPage++;
                getData(mCurrentPage,userId);
            }
        });
    }

    @Override
    public void initData() {
        getData(mCurrentPage,userId);
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout_* attributes on the root of fragment_day are
        // not applied against any container.
        mRootView = inflater.inflate(R.layout.fragment_day,null);
        return mRootView;
    }

    private void getData(int page, int userId) {
        // Each request asks for ten rows of the "week" ranking for the given page and user. The
        // callbacks below then read mCurrentPage, not the page argument.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.REWARD_OTHER)
                .addParam("type", "week")
                .addParam("page", page)
                .addParam("limit", 10)
                .addParam("user_id", userId)
                .post().build()
                .enqueue(mContext,new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        int currentPage = JSONUtils.getNoteIntJson(response, "current_page");
                        int totalPage = JSONUtils.getNoteIntJson(response, "last_page");
                        mRewardBeans = JSONUtils.parserArray(response, "data", RewardBean.class);
                        // Page 1 replaces the adapter content and decides between the list and the
                        // no-data view. A later page is appended and always leaves the list
                        // visible.
                        if (mCurrentPage == 1){
                            srlDay.finishRefresh();
                            // An empty first page hides the refresh layout and shows the no-data
                            // view. Rows from an earlier load stay in the adapter but are hidden.
                            if (mRewardBeans.size() == 0){
                                srlDay.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlDay.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mRewardAdapter.setNewInstance(mRewardBeans);
                            }
                        } else {
                            srlDay.finishLoadMore();
                            srlDay.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            // Appended to the rows already in the adapter. An empty later page
                            // adds nothing but still keeps the list visible.
                            mRewardAdapter.addData(mRewardBeans);
                        }
                        // Example: with last_page 3, the response for page 3 puts the footer into
                        // its no-more-data state, while pages 1 and 2 leave load-more enabled.
                        if (currentPage == totalPage){
                            srlDay.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Server errors show a message and stop the refresh or load-more
                        // indicator.
                        toast(msg);
                        if (mCurrentPage == 1) {
                            srlDay.finishRefresh();
                        } else {
                            srlDay.finishLoadMore();
                            mCurrentPage--;
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Failures reported with an IOException take the same indicator-stop and
                        // page-rollback path as onError, but show a fixed message instead of the
                        // server's.
                        toast("服务器异常");
                        if (mCurrentPage == 1) {
                            srlDay.finishRefresh();
                        } else {
                            srlDay.finishLoadMore();
                            mCurrentPage--;
                        }
                    }


                });
    }
}
