/*
 * Lazily loaded list of a user's daily reward entries, fetched from REWARD_OTHER with type "day"
 * in pages of 10. initView reads userId and wires pull-to-refresh (back to page 1) and load-more
 * (next page) to getData, and initData fetches the first page. A response replaces the adapter
 * contents on page 1 and is appended on later pages. Failures roll the page counter back.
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

public class DayFragment extends LazyBaseFragments {
    @BindView(R.id.srl_day)
    SmartRefreshLayout srlDay;
    @BindView(R.id.rlv_day)
    RecyclerView rlvDay;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Page last requested. It is advanced before a load-more request and stepped back on failure,
     * so it stays in step with what the adapter holds.
     */
    private int mCurrentPage = 1;
    private RewardAdapter mRewardAdapter;
    /**
     * Holds only the most recently parsed page; the adapter keeps the accumulated list.
     */
    List<RewardBean> mRewardBeans = new ArrayList<>();

    private int userId;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_day, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Arguments must be set before the view is built. RewardActivity passes a bundle whose
        // missing "userId" extra becomes 0.
        userId = getArguments().getInt("userId");
        mRewardAdapter = new RewardAdapter();
        rlvDay.setLayoutManager(new LinearLayoutManager(mContext));
        rlvDay.setAdapter(mRewardAdapter);
        srlDay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getData(mCurrentPage, userId);
            }
        });
        srlDay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 shown, a pull-up requests page 3.
                mCurrentPage++;
                getData(mCurrentPage, userId);
            }
        });
    }

    @Override
    public void initData() {
        getData(mCurrentPage, userId);
    }

    /**
     * Reports the failed request to the refresh layout. On a later page it also undoes the
     * increment, so a failed load of page 3 leaves the counter at 2.
     */
    private void finishOnFailure() {
        if (mCurrentPage == 1) {
            srlDay.finishRefresh(false);
        } else {
            mCurrentPage--;
            srlDay.finishLoadMore(false);
        }
    }

    /**
     * The parameter shadows the field. The request sends the parameter, while the callbacks read
     * the field through DayFragment.this to choose between refresh and load-more handling.
     */
    private void getData(int mCurrentPage, int userId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.REWARD_OTHER)
                .addParam("type", "day")
                .addParam("page", mCurrentPage)
                .addParam("limit", 10)
                .addParam("user_id", userId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        int currentPage = JSONUtils.getNoteIntJson(response, "current_page");
                        int last_page = JSONUtils.getNoteIntJson(response, "last_page");
                        mRewardBeans = JSONUtils.parserArray(response, "data", RewardBean.class);
                        if (DayFragment.this.mCurrentPage == 1) {
                            srlDay.finishRefresh();
                            // An empty first page hides the list and shows the no-data placeholder
                            // instead.
                            if (mRewardBeans.size() == 0) {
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
                            mRewardAdapter.addData(mRewardBeans);
                        }
                        // When the server's current page is its last, further load-more is
                        // disabled. A single-page result (1 of 1) does this right after the
                        // refresh.
                        if (currentPage == last_page) {
                            srlDay.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onError(int status, String msg) {
                        toast(msg);
                        finishOnFailure();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                        finishOnFailure();
                    }
                });
    }
}
