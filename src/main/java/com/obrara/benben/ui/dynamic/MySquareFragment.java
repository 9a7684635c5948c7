/*
 * Shows the user's own square posts as a paged list with pull-to-refresh and load-more, and lets
 * the user like, unlike, delete and comment on them. getSquareList is the single loader. It posts
 * mCurrentPage, then either replaces the adapter data on page 1 or appends on later pages,
 * switching between the list and an empty-data layout. A successful like, delete or follow, and
 * any broadcast with the comment action, each reset mCurrentPage to 1, clear the no-more-data
 * state and reload with isFirst true. Pull-to-refresh and load-more reload with isFirst false.
 */
package com.obrara.benben.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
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
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.pop.CommentDetailPopupWindow;
import com.obrara.benben.ui.adapter.MySquareAdapter;
import com.obrara.benben.ui.bean.SquareBean;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class MySquareFragment extends LazyBaseFragments {


    @BindView(R.id.rlv_square)
    RecyclerView rlvSquare;
    @BindView(R.id.srl_square)
    SmartRefreshLayout srlSquare;
    /**
     * Page number sent with each list request. Page 1 replaces the list instead of appending to
     * it.
     */
    private int mCurrentPage = 1;
    private MySquareAdapter mSquareAdapter;
    /**
     * Holds only the rows parsed from the latest response. The adapter keeps the rows gathered so
     * far.
     */
    List<SquareBean> mSquareBeans;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent view, stored in mRootView (a field not declared in this class)
        // and returned for binding.
        mRootView = inflater.inflate(R.layout.fragment_square, null);
        return mRootView;
    }

    @Override
    public void initView() {

        mSquareAdapter = new MySquareAdapter();
        // The default LinearLayoutManager orientation is vertical, so there is one post per row.
        rlvSquare.setLayoutManager(new LinearLayoutManager(mContext));
        rlvSquare.setAdapter(mSquareAdapter);
        srlSquare.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1, so the success handler replaces the adapter
                // contents instead of appending.
                mCurrentPage = 1;
                getSquareList(false);
            }
        });
        srlSquare.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and stepped back if the request fails.
                mCurrentPage++;
                getSquareList(false);
            }
        });
        mSquareAdapter.setOnChildViewClickListener(new MySquareAdapter.OnChildViewClickListener() {
            @Override
            public void onZanClick(SquareBean bean) {
                // An is_give of 1 means the post is already liked, so type 2 unlikes it. Any other
                // value sends type 1 to like it.
                if (bean.getIs_give() == 1) {//取消点赞
                    likeDynamic(bean.getId() + "", 2);
                } else {//点赞
                    likeDynamic(bean.getId() + "", 1);
                }
            }

            @Override
            public void onDeleteClick(SquareBean bean) {
                // The tapped row is not removed locally. It disappears only through the reload
                // that follows a successful delete.
                deleteDynamic(bean.getId() + "");
            }

            @Override
            public void onCommentClick(SquareBean bean) {
                // A new popup is built for each click, for the tapped post. It is anchored to the
                // bottom of the window's decor view with zero offsets, which requires mContext to
                // be an Activity.
                CommentDetailPopupWindow popupWindow = new CommentDetailPopupWindow(mContext, bean);
                popupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }

        });
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter("com.benben.comment");
        // Registered once and unregistered in onDestroy.
        registerReceiver(broadcastReceiver, filter);
        mCurrentPage = 1;
        // Clears an earlier no-more-data state so load-more works again after this reload.
        srlSquare.resetNoMoreData();
        getSquareList(true);


    }

    /**
     * Any broadcast with the comment action resets paging and reloads from page 1, the same way
     * initData does.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage = 1;
            srlSquare.resetNoMoreData();
            getSquareList(true);
        }
    };

    //点赞
    private void likeDynamic(String activity_id, int type) {
        // On success the whole list is reloaded from page 1 instead of patching the tapped row, so
        // the like state shown comes from the server.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SQUARE_DYNAMIC_LIKE)
                .addParam("activity_id", activity_id)
                .addParam("type", type)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                toast(message);
                mCurrentPage = 1;
                srlSquare.resetNoMoreData();
                getSquareList(true);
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

    //获取列表
    private void getSquareList(boolean isFirst) {
        // Both branches share this builder. isFirst is true for the initial load and the reloads
        // after an action, which use enqueue, and false for refresh and load-more, which use
        // noEnqueue.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.MY_SQUARE_LIST)
                .addParam("page", mCurrentPage)
                .post();
        if (isFirst) {
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String response, String message) {
                    JSONUtils.getNoteIntJson(response, "current_page");
                    JSONUtils.getNoteIntJson(response, "last_page");
                    mSquareBeans = JSONUtils.parserArray(response, "data", SquareBean.class);
                    // Page 1 chooses between the empty layout and replacing the adapter data.
                    // Later pages append and always show the list.
                    if (mCurrentPage == 1) {
                        srlSquare.finishRefresh();
                        if (mSquareBeans.size() == 0) {
                            srlSquare.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlSquare.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mSquareAdapter.setNewInstance(mSquareBeans);
                        }
                    } else {
                        srlSquare.finishLoadMore();
                        srlSquare.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mSquareAdapter.addData(mSquareBeans);
                    }
                    // An empty page, first or later, stops load-more until resetNoMoreData is
                    // called. Example: page 3 returns no rows, so nothing is appended and the
                    // footer finishes with no more data.
                    if (mSquareBeans.size() == 0) {
                        srlSquare.finishLoadMoreWithNoMoreData();
                    }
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
        } else {
            // The success handling matches the enqueue branch. On error or failure this branch
            // also calls finishFailedPage, so the refresh or load-more indicator is stopped.
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String response, String message) {
                    JSONUtils.getNoteIntJson(response, "current_page");
                    JSONUtils.getNoteIntJson(response, "last_page");
                    mSquareBeans = JSONUtils.parserArray(response, "data", SquareBean.class);
                    if (mCurrentPage == 1) {
                        srlSquare.finishRefresh();
                        if (mSquareBeans.size() == 0) {
                            srlSquare.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlSquare.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mSquareAdapter.setNewInstance(mSquareBeans);
                        }
                    } else {
                        srlSquare.finishLoadMore();
                        srlSquare.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mSquareAdapter.addData(mSquareBeans);
                    }
                    if (mSquareBeans.size() == 0) {
                        srlSquare.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    toast(message);
                    finishFailedPage();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    toast("服务器异常");
                    finishFailedPage();
                }
            });
        }
    }

    /**
     * Ends a refresh or load-more that failed. Example: load-more raised mCurrentPage from 2 to 3
     * and the request failed, so the page drops back to 2 and the next pull asks for page 3 again.
     * On page 1 the page stays 1 and only the refresh is marked failed.
     */
    private void finishFailedPage() {
        if (mCurrentPage == 1) {
            srlSquare.finishRefresh(false);
        } else {
            mCurrentPage--;
            srlSquare.finishLoadMore(false);
        }
    }

    /**
     * Posts a follow for the given user id and reloads from page 1 on success, the same pattern as
     * likeDynamic and deleteDynamic.
     */
    private void followOther(int toUserId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", toUserId)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                toast(message);
                mCurrentPage = 1;
                srlSquare.resetNoMoreData();
                getSquareList(true);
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

    private void deleteDynamic(String activity_id) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DELETE_MY_DYNAMIC)
                .addParam("activity_id", activity_id)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                // The server message is shown, then paging is reset and the list is rebuilt so the
                // deleted post is gone.
                toast(message);
                mCurrentPage = 1;
                srlSquare.resetNoMoreData();
                getSquareList(true);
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
