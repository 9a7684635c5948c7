/*
 * Shows a paged list of comment messages fetched from the message-list endpoint with msgtype 2.
 * Pull-to-refresh resets the page to 1 and load-more raises it; both then call getMessageList. Its
 * callback replaces the list for page 1 and appends for later pages, switching to a no-data view
 * when the first page is empty. On failure finishWithFailure undoes the page change and closes the
 * matching indicator. Tapping an item opens that user's profile only for certified users;
 * otherwise a certification popup is shown.
 */
package com.obrara.benben.ui.message;

import android.os.Bundle;
import android.view.Gravity;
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
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.CommentMessageAdapter;
import com.obrara.benben.ui.bean.CommentMessageBean;
import com.obrara.benben.ui.home.OtherUserInfoActivity;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class CommentMessageActivity extends BaseActivity {
    @BindView(R.id.rlv_view)
    RecyclerView rlvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private CommentMessageAdapter commentAdapter;
    /**
     * A 1-based page number shared by both listeners and the response callbacks; it is sent as the
     * "page" parameter.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_message;
    }

    @Override
    protected void initData() {
        initTitle("评论消息");
        initAdapter();

        getMessageList();
    }

    private void initAdapter(){
        commentAdapter = new CommentMessageAdapter();
        rlvView.setLayoutManager(new LinearLayoutManager(mContext));
        rlvView.setAdapter(commentAdapter);

        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The popup is created on every click, even when the user is certified and it is never
            // shown.
            CertificationPopup popup = new CertificationPopup(mContext);
            if (MyApplication.mPreferenceProvider.isCert()) {
                // The adapter's data list is indexed by the clicked position and cast to the bean
                // type it was filled with.
                CommentMessageBean bean  = (CommentMessageBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", bean.getUser_id());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);

            } else {
                popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
            }
        });

        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getMessageList();
            }
        });

        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the response arrives and is rolled back when the
                // request fails.
                mCurrentPage++;
                getMessageList();
            }
        });


    }

    private void getMessageList() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MESSAGE_LIST)
                .addParam("msgtype", 2)
                .addParam("page", mCurrentPage)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                // When parsing yields null, neither branch runs and the indicators are left
                // unchanged.
                List<CommentMessageBean> messageBeans = JSONUtils.parserArray(response, "data", CommentMessageBean.class);

                if (messageBeans != null) {
                    // Page 1 means the initial load or a refresh, so the list is replaced rather
                    // than appended.
                    if (mCurrentPage == 1) {
                        srfLayout.finishRefresh();
                        if (messageBeans.size() == 0) {
                            llytNoData.setVisibility(View.VISIBLE);
                            // An empty first page hides the whole refresh layout and shows the
                            // no-data view in its place.
                            srfLayout.setVisibility(View.GONE);
                        } else {
                            llytNoData.setVisibility(View.GONE);
                            srfLayout.setVisibility(View.VISIBLE);
                            commentAdapter.setNewInstance(messageBeans);
                        }
                    } else {
                        // An empty later page, e.g. page 3 returning [], marks the list as having
                        // no more data so further load-more stops.
                        if (messageBeans.size() == 0) {
                            srfLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            commentAdapter.addData(messageBeans);
                            srfLayout.finishLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                finishWithFailure();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
                finishWithFailure();
            }
        });
    }

    private void finishWithFailure() {
        // A page above 1 can only come from load-more, so a failure there steps back, e.g. from 3
        // to 2. The next load-more then requests page 3 again.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            srfLayout.finishLoadMore(false);
        } else {
            srfLayout.finishRefresh(false);
        }
    }
}
