/*
 * Shows the user's visitors in a paged RecyclerView with pull-to-refresh, under a header that
 * gives the visitor total and up to three avatars. getMyVisitors fetches one page per call, using
 * mCurrentPage. The refresh listener resets that page to 1 and the load-more listener raises it.
 * Page 1 replaces the list and rebuilds the header, and later pages are appended. Tapping a row's
 * avatar opens a profile after a certification check. Tapping its button either follows the
 * visitor through followOther or, once followed, opens a chat.
 */
package com.obrara.benben.ui.mine.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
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
import com.obrara.benben.ui.adapter.MyVisitAdapter;
import com.obrara.benben.ui.bean.MyVisitBean;
import com.obrara.benben.ui.home.OtherUserInfoActivity;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.benben.ui.message.ChatActivity;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StyledDialogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class MyVisitActivity extends BaseActivity {
    @BindView(R.id.tv_look_count)
    TextView tvLookCount;
    @BindView(R.id.iv_visit_three)
    RoundedImageView ivVisitThree;
    @BindView(R.id.iv_visit_two)
    RoundedImageView ivVisitTwo;
    @BindView(R.id.iv_visit_one)
    RoundedImageView ivVisitOne;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.rlty_visit_top)
    RelativeLayout rltyVisitTop;

    /**
     * Page sent to the server. A value of 1 marks a fresh load that replaces the list, and any
     * higher value appends. Only the two listeners change it, and the error callbacks roll it
     * back.
     */
    private int mCurrentPage = 1;
    /**
     * Created in initAdapter. The visitor callbacks and the row click handler both read its list.
     */
    private MyVisitAdapter visitAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_visit;
    }

    @Override
    protected void initData() {
        initTitle("我的来访");

        // Only this first call shows the loading dialog; refresh and load-more use the layout's
        // own indicators. The reply handler uses visitAdapter, which initAdapter sets up on the
        // next line.
        getMyVisitors(true);

        initAdapter();
    }

    private void initAdapter() {
        visitAdapter = new MyVisitAdapter(mContext);
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(visitAdapter);

        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the list and rebuild the header instead
                // of appending.
                mCurrentPage = 1;
                getMyVisitors(false);
            }
        });
        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request and is rolled back if the
                // request fails, so the next attempt asks for the same page again.
                mCurrentPage++;
                getMyVisitors(false);
            }
        });

        // Only these two child view ids are routed to the child-click listener below.
        visitAdapter.addChildClickViewIds(R.id.tv_follow);
        visitAdapter.addChildClickViewIds(R.id.iv_avatar);
        visitAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_avatar:
                    CertificationPopup certificationPopup = new CertificationPopup(mContext);
                    // Opening a visitor's profile needs certification, so uncertified users get
                    // the popup, centred on the window, instead.
                    if (!MyApplication.mPreferenceProvider.isCert()) {
                        certificationPopup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                    } else {
                        Bundle bundle = new Bundle();
                        // The profile is opened by user_id, while following and chatting below use
                        // visitor_uid.
                        bundle.putInt("userId", visitAdapter.getData().get(position).getUser_id());
                        MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                    }
                    break;
                case R.id.tv_follow:
                    // A follow value of 0 means the visitor is not followed yet, so the button
                    // follows; any other value opens a chat.
                    if (visitAdapter.getData().get(position).getFollow() == 0) {//去关注
                        followOther(visitAdapter.getData().get(position).getVisitor_uid());
                    } else {//去聊天
                        // The chat id is the visitor uid with a fixed text prefix. The nickname
                        // and avatar are stored under that same id before ChatActivity is opened
                        // with it.
                        MyApplication.mPreferenceProvider.setIMUserName("jiongyuan" + visitAdapter.getData().get(position).getVisitor_uid(), visitAdapter.getData().get(position).getUser_nickname());
                        MyApplication.mPreferenceProvider.setIMHeadImage("jiongyuan" + visitAdapter.getData().get(position).getVisitor_uid(), visitAdapter.getData().get(position).getHead_img());
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", "jiongyuan" + visitAdapter.getData().get(position).getVisitor_uid());
                        MyApplication.openActivity(mContext, ChatActivity.class, bundle);
                    }
                    break;
            }
        });
    }

    /**
     * Follows the given user. On success, the rows of that user are marked as followed, so their
     * buttons switch to chat.
     */
    private void followOther(int toUserId) {
        // Sends the target as to_user_id. Rows change only after the server confirms the follow.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", toUserId)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                toast(message);
                // The rows are looked up by visitor uid, since a refresh may have replaced the
                // list before the reply arrives.
                for (MyVisitBean.DataBean bean : visitAdapter.getData()) {
                    if (bean.getVisitor_uid() == toUserId) {
                        bean.setFollow(1);
                    }
                }
                // Redraws every row, since more than one row can carry the same visitor.
                visitAdapter.notifyDataSetChanged();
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

    private void getMyVisitors(boolean isFirst) {
        if (isFirst)
            StyledDialogUtils.getInstance().loading(MyVisitActivity.this);

        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MY_VISITORS)
                .addParam("page", mCurrentPage)
                .post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // If parsing gives null, only the header is hidden and the list keeps its current
                // rows.
                MyVisitBean visitBean = JSONUtils.jsonString2Bean(data, MyVisitBean.class);
                if (visitBean != null) {
                    List<MyVisitBean.DataBean> beans = visitBean.getData();
                    // Page 1 comes from the first load or a pull-to-refresh, so it ends the
                    // refresh and replaces the data.
                    if (mCurrentPage == 1) {
                        srfLayout.finishRefresh();

                        // An empty first page swaps the list for the no-data view. A non-empty
                        // page restores the list, which an earlier empty result may have hidden.
                        if (beans.size() == 0) {
                            llytNoData.setVisibility(View.VISIBLE);
                            srfLayout.setVisibility(View.GONE);
                        } else {
                            llytNoData.setVisibility(View.GONE);
                            srfLayout.setVisibility(View.VISIBLE);
                            visitAdapter.setNewInstance(beans);
                        }
                    } else {
                        if (beans.size() == 0) {
                            // An empty later page puts the layout into its no-more-data state
                            // instead of appending.
                            srfLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            visitAdapter.addData(beans);
                            srfLayout.finishLoadMore();
                        }
                    }
                    // The header count and avatars are rebuilt only from page 1, so after a
                    // load-more they keep showing the most recent visitors.
                    if (mCurrentPage == 1 && visitBean.getTotal() > 0) {
                        // The count comes from the server's total, not from the size of this page.
                        tvLookCount.setText("有" + visitBean.getTotal() + "人偷偷看过你，对你很感兴趣哦~");

                        // Avatars fill ivVisitThree, then ivVisitTwo, then ivVisitOne from the
                        // first three rows, and any slot past the row count is hidden. With two
                        // rows, for example, Three and Two show and One is gone.
                        if (visitBean.getData().size() > 0) {
                            GlideUtils.loadCircleImage(mContext, visitBean.getData().get(0).getHead_img(), ivVisitThree);
                            ivVisitThree.setVisibility(View.VISIBLE);
                            ivVisitTwo.setVisibility(View.GONE);
                            ivVisitOne.setVisibility(View.GONE);
                            if (visitBean.getData().size() > 1) {
                                GlideUtils.loadCircleImage(mContext, visitBean.getData().get(1).getHead_img(), ivVisitTwo);
                                ivVisitOne.setVisibility(View.GONE);
                                ivVisitTwo.setVisibility(View.VISIBLE);
                                ivVisitThree.setVisibility(View.VISIBLE);
                                if (visitBean.getData().size()>2){
                                    GlideUtils.loadCircleImage(mContext, visitBean.getData().get(2).getHead_img(), ivVisitOne);
                                    ivVisitOne.setVisibility(View.VISIBLE);
                                    ivVisitTwo.setVisibility(View.VISIBLE);
                                    ivVisitThree.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }else if (mCurrentPage == 1) {
                        // A first page whose total is 0 hides the whole header.
                        rltyVisitTop.setVisibility(View.GONE);
                    }
                }else {
                    rltyVisitTop.setVisibility(View.GONE);
                }

                // Dismissed on every outcome, even for calls that never showed the dialog.
                StyledDialogUtils.getInstance().dismissLoading();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
                // On a page above 1, load-more ends as failed. On page 1, the refresh ends as
                // failed.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    srfLayout.finishLoadMore(false);
                } else {
                    srfLayout.finishRefresh(false);
                }
                StyledDialogUtils.getInstance().dismissLoading();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
                // Handles transport failures the same way onError handles server errors.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    srfLayout.finishLoadMore(false);
                } else {
                    srfLayout.finishRefresh(false);
                }
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }


}
