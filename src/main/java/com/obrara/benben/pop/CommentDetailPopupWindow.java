/*
 * Shows a tall popup with the paged comment list for one post, a reply box and per-comment delete.
 * Pull-to-refresh and the first request load page one, and load-more requests the next page, all
 * through getAllComments, which either replaces or appends adapter rows depending on mCurrentPage.
 * Typing a comment and pressing the keyboard's send action runs check, which passes the text to
 * sendComment only after the server approves it. A successful send or delete resets to page one
 * and reloads. parentCommentId holds the reply target between a row tap and the next send.
 */
package com.obrara.benben.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.easeui.utils.SoftKeyBoardListener;
import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.CommentDetailAdapter;
import com.obrara.benben.ui.bean.CommentBean;
import com.obrara.benben.ui.bean.SquareBean;
import com.obrara.commoncore.utils.DensityUtil;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.ScreenUtils;
import com.obrara.commoncore.utils.SoftInputUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class CommentDetailPopupWindow extends PopupWindow {

    private Activity mContext;
    OnViewClickListener onViewClickListener;
    /**
     * Comment list view; it is hidden and llytNoData is shown when the first page comes back
     * empty.
     */
    RecyclerView rlComments;
    /**
     * The post whose comments are shown; its id is sent as activity_id on every list and add
     * request.
     */
    private SquareBean mDynamicBean;
    /**
     * Holds the loaded comments; page one replaces its data and later pages append to it.
     */
    private CommentDetailAdapter mCommentDetailAdapter;
    /**
     * One-based page index; refresh resets it to 1 and load-more increments it before the request,
     * and a failed load-more steps it back again.
     */
    private int mCurrentPage = 1;
    //某条动态的评论列表
    private List<CommentBean> mDynamicCommentBeanList;
    /**
     * Sent as eval_id when a comment is posted: it is set to the id of a tapped comment and reset
     * to 0 after a successful send.
     */
    private int parentCommentId;
    SmartRefreshLayout srlComments;
    ImageView ivDismiss;
    EditText etCommentContent;
    LinearLayout llytNoData;

    /**
     * init runs here and reads squareBean's id to start the first page request, so squareBean must
     * not be null.
     */
    public CommentDetailPopupWindow(Activity context, SquareBean squareBean){
        super(context);
        this.mContext = context;
        this.mDynamicBean = squareBean;
        init();
    }

    private void init() {
        View rootView = View.inflate(mContext, R.layout.pop_comment_detail,null);
        srlComments = rootView.findViewById(R.id.srl_comments);
        rlComments =rootView.findViewById(R.id.rl_comments);
        ivDismiss = rootView.findViewById(R.id.iv_dismiss);
        etCommentContent = rootView.findViewById(R.id.et_dynamic_comment);
        llytNoData = rootView.findViewById(R.id.llyt_no_data);
        LinearLayout llntBottom = rootView.findViewById(R.id.llyt_bottom);
        // Pull-to-refresh starts again from page one, so the response replaces the whole list.
        srlComments.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mCurrentPage = 1;
                getAllComments(mDynamicBean.getId());
            }
        });
        // Load-more asks for the next page; finishFailedLoad undoes the increment if the request
        // fails.
        srlComments.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mCurrentPage++;
                getAllComments(mDynamicBean.getId());
            }
        });
        // The bottom input bar must sit in a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llntBottom.getLayoutParams();
        final RelativeLayout.LayoutParams params = layoutParams;
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Grows the bar to keyboard height + 40dp − 150dp + status bar height, the 150dp
                // matching how much shorter the popup is than the screen; with a 900px keyboard,
                // density 3 and a 75px status bar that is 900 + 120 − 450 + 75 = 645px.
                params.height = height+DensityUtil.dip2px(mContext,40)-DensityUtil.dip2px(mContext,150)+ ScreenUtils.getStatusHeight(mContext);
                llntBottom.setLayoutParams(params);
            }

            @Override
            public void keyBoardHide(int height) {
                // With the keyboard hidden the bar goes back to a fixed 60dp.
                params.height = DensityUtil.dip2px(mContext,60);
                llntBottom.setLayoutParams(params);
            }
        });
        rlComments.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentDetailAdapter = new CommentDetailAdapter();
        rlComments.setAdapter(mCommentDetailAdapter);
        // Deleting sends only the comment id; the row position is not used, and the list is
        // reloaded on success.
        mCommentDetailAdapter.setOnCommentClickListener(new CommentDetailAdapter.OnCommentClickListener() {
            @Override
            public void delete(CommentBean commentBean, int position) {
                deleteComment(commentBean.getId());
            }
        });
        mCommentDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Tapping a row makes that comment the reply target: the keyboard opens and the
                // hint names its author.
                CommentBean commentBean = (CommentBean) baseQuickAdapter.getData().get(i);
                SoftInputUtils.showKeyboard(etCommentContent);
                parentCommentId = commentBean.getId();
                etCommentContent.setHint("回复 "+commentBean.getUser_nickname()+":");
            }
        });
        // Returning false leaves the editor action unconsumed, so the keyboard keeps its default
        // handling after check starts.
        etCommentContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND){
                check();
            }
            return false;
        });
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The first page request is sent before the content view is set; results arrive later on
        // the callback.
        getAllComments(mDynamicBean.getId());
        setFocusable(true);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Popup height is the screen height minus 150dp, e.g. 2340px − 450px = 1890px at density
        // 3.
        setHeight(ScreenUtils.getScreenHeight(mContext)-DensityUtil.dip2px(mContext,150));
        // Unlike the call-type popup, touches outside this one are set to dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
    /**
     * The trimmed text goes to the server check first; only the response "pass" leads to sending,
     * and errors or network failures are shown as a toast.
     */
    private void check(){
        new BaseOkHttpClient.Builder().url(NetUrlUtils.CHECK_DANGER)
                .addParam("content", etCommentContent.getText().toString().trim())
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                // Any response other than exactly "pass" is treated as a rejection, and nothing is
                // sent.
                if("pass".equals(response)){
                    sendComment(parentCommentId);
                }else {
                    ToastUtil.show(mContext,"您的发言中含有敏感词,请重新输入");
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, "服务器异常");
            }
        });
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (null != mContext) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != mContext) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener{

    }
    //发表评论
    private void sendComment(int eval_id){
        // eval_id is the reply target (0 after a reset) and the trimmed text is read again at send
        // time.
        new BaseOkHttpClient.Builder().url(NetUrlUtils.ADD_COMMENT)
                .addParam("content",etCommentContent.getText().toString().trim())
                .addParam("eval_id",eval_id)
                .addParam("activity_id",mDynamicBean.getId())
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                ToastUtils.show(mContext, "评论成功");
                SoftInputUtils.hideSoftInput(mContext);
                // Clears the reply state and input, then reloads from page one so the new comment
                // appears.
                parentCommentId = 0;
                etCommentContent.setText("");
                etCommentContent.setHint("说说你的看法...");
                mCurrentPage = 1;
                getAllComments(mDynamicBean.getId());
                // Announces the new comment to other receivers with a broadcast on the
                // "com.benben.comment" action.
                Intent intent = new Intent("com.benben.comment");
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, "服务器异常");
            }
        });
    }
    /**
     * Requests page mCurrentPage for the given post; the JSON's current_page, last_page and data
     * array drive what the list shows and whether load-more stays enabled.
     */
    private void getAllComments(int dynamicId) {
        new BaseOkHttpClient.Builder().url(NetUrlUtils.COMMENTS_LIST)
                .addParam("activity_id", dynamicId)
                .addParam("page",mCurrentPage).get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String jsonData, String msg) {
                int current_page = JSONUtils.getNoteIntJson(jsonData, "current_page");
                int last_page = JSONUtils.getNoteIntJson(jsonData, "last_page");
                // The same parsed page list is used for both the replace and the append branch
                // below.
                mDynamicCommentBeanList = JSONUtils.parserArray(jsonData, "data", CommentBean.class);
                if(mCurrentPage==1){
                    //第一页：结束刷新并替换数据
                    srlComments.finishRefresh();
                    // On an empty first page only visibility changes; the adapter keeps its
                    // previous rows, now hidden.
                    if (mDynamicCommentBeanList.size() == 0) {
                        rlComments.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);

                    } else {
                        rlComments.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        mCommentDetailAdapter.setNewInstance(mDynamicCommentBeanList);
                    }
                }else {
                    //加载更多，使用addData方法
                    srlComments.finishLoadMore();
                    srlComments.setVisibility(View.VISIBLE);
                    llytNoData.setVisibility(View.GONE);
                    mCommentDetailAdapter.addData(mDynamicCommentBeanList);
                }
                // Load-more stops when last_page is 0 or the current page has reached the last
                // page, and is allowed again once a reload shows more pages.
                if (last_page==0 || current_page>=last_page){
                    srlComments.finishLoadMoreWithNoMoreData();
                } else {
                    srlComments.resetNoMoreData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
                finishFailedLoad();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, "服务器异常");
                finishFailedLoad();
            }
        });
    }
    /**
     * Ends whichever loading state the failed request belonged to; a failed load-more of page 3
     * puts mCurrentPage back to 2 so the next attempt asks for page 3 again.
     */
    private void finishFailedLoad() {
        if (mCurrentPage > 1) {
            mCurrentPage--;
            srlComments.finishLoadMore(false);
        } else {
            srlComments.finishRefresh(false);
        }
    }
    //删除评论
    private void deleteComment(int eval_id) {
        // Deletes the comment by id on the server; the list is only refreshed after a successful
        // response.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DELETE_COMMENT)
                .addParam("eval_id",eval_id)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                ToastUtils.show(mContext, msg);
                // After a delete the list is reloaded from page one.
                mCurrentPage = 1;
                getAllComments(mDynamicBean.getId());

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, "服务器异常");
            }
        });
    }
}
