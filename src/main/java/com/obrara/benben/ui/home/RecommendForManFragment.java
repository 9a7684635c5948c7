/*
 * Shows a paged, pull-to-refresh list of recommended users from the home-list endpoint, and lets
 * the viewer open a profile or start an audio or video call. onResume reloads page 1 through the
 * animated request; refresh and load-more reuse getRecommendList without the animation, and all
 * three share mCurrentPage as the page cursor. A call passes three checks in order: the VIP check
 * in the type popup, then getUserInfo for the other user's do-not-disturb and call switches, then
 * getCallTime for remaining minutes before AudioActivity or VideoActivity opens. isVoiceCall
 * carries the chosen call type from the popup to getUserInfo's callback.
 */
package com.obrara.benben.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.pop.AudioSelectTypePopupWindow;
import com.obrara.benben.ui.adapter.ManRecommenndAdapter;
import com.obrara.benben.ui.bean.CallTimeSuccessBean;
import com.obrara.benben.ui.bean.HomeUserInfoBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.benben.ui.home.reward2.Reward2Activity;
import com.obrara.benben.ui.mine.activity.MemberActivity;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RecommendForManFragment extends LazyBaseFragments {

    @BindView(R.id.srl_recommend_for_man)
    SmartRefreshLayout srlRecommend;
    @BindView(R.id.rlv_recommend_for_man)
    RecyclerView rlvRecommend;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * 1-based page cursor sent as the page parameter. onResume and refresh reset it to 1,
     * load-more raises it, and onListRequestFailed lowers it again.
     */
    private int mCurrentPage = 1;
    /**
     * Reassigned on each successful list response to the page just parsed, so it holds only that
     * page and not every row the adapter shows.
     */
    List<HomeUserInfoBean> mHomeUserInfoBeans = new ArrayList<>();
    /**
     * Call type picked in the popup, 0 for audio and 1 for video. It is read when getUserInfo's
     * response arrives, not when the request is sent.
     */
    private int isVoiceCall = 0;

    private ManRecommenndAdapter mRecommenndAdapter;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_recommend_for_woman, null);
        return mRootView;
    }

    @Override
    public void initView() {

        // One popup is made per initView and shown by every item click from a user who is not
        // certified.
        CertificationPopup popup = new CertificationPopup(mContext);

        mRecommenndAdapter = new ManRecommenndAdapter();
        rlvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        rlvRecommend.setAdapter(mRecommenndAdapter);

        srlRecommend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1, so the success handler replaces the adapter's
                // rows instead of appending to them.
                mCurrentPage = 1;
                getRecommendList(false);
            }
        });

        srlRecommend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request is sent. A failed request undoes
                // it, so the next load-more asks for that page again.
                mCurrentPage++;
                getRecommendList(false);
            }
        });

        mRecommenndAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // An uncertified user only gets the popup, and no profile screen opens.
                if(!MyApplication.mPreferenceProvider.isCert()){
                    popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                    return;
                }

                // The row is read from the adapter's own data at the clicked position, and its id
                // is passed to OtherUserInfoActivity under the key userId.
                HomeUserInfoBean homeUserInfoBean = (HomeUserInfoBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", homeUserInfoBean.getId());
                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
            }
        });
        mRecommenndAdapter.setOnFollowOrSendMessageListener(new ManRecommenndAdapter.OnFollowOrSendMessageListener() {
            @Override
            public void onVideo(HomeUserInfoBean homeUserInfoBean) {
                // A new popup is built on each tap. Its listener closes over homeUserInfoBean, so
                // the tapped row's id reaches getUserInfo.
                final AudioSelectTypePopupWindow audioMenuPopuWindow = new AudioSelectTypePopupWindow(mContext);
                audioMenuPopuWindow.setAnimationStyle(R.style.bottomMenuAnim);
                //设置位置
                audioMenuPopuWindow.showAtLocation(mContext.getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
                //设置点击监听
                audioMenuPopuWindow.setOnRightClickListener(new AudioSelectTypePopupWindow.OnRightClickListener() {
                    @Override
                    public void onClickAudio() {
                        // A VIP value of 0 ends here: a toast is shown and MemberActivity opens,
                        // and no request is sent.
                        if(LoginCheckUtils.getUserInfo().getVip() == 0){
                            ToastUtil.show(mContext,"您还不是会员，请先充值会员");
                            MyApplication.openActivity(mContext, MemberActivity.class);
                            return;
                        }
                        // Set before the request, so that getUserInfo's callback runs the audio
                        // checks.
                        isVoiceCall = 0;
                        getUserInfo(homeUserInfoBean.getId());
                    }

                    @Override
                    public void onClickVideo() {
                        if(LoginCheckUtils.getUserInfo().getVip() == 0){
                            ToastUtil.show(mContext,"您还不是会员，请先充值会员");
                            MyApplication.openActivity(mContext, MemberActivity.class);
                            return;
                        }
                        // Set before the request, so that getUserInfo's callback runs the video
                        // checks.
                        isVoiceCall = 1;
                        getUserInfo(homeUserInfoBean.getId());
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Asks the server how many call minutes remain for this male and female pair and call type. A
     * minute count of 0 opens RechargeActivity, and any other count opens the call screen. For
     * example, type "video" with 5 minutes left opens VideoActivity with userId set to the
     * "jiongyuan" prefix followed by female_uid, and isComingCall false for an outgoing call.
     */
    private void getCallTime(String male_uid, String female_uid, final String type) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CALL_TIME)
                .addParam("male_uid", male_uid)
                .addParam("female_uid", female_uid)
                .addParam("type", type)
                .post()
                .build()
                .enqueue(getActivity(), new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        CallTimeSuccessBean callTimeSuccessBean = JSONUtils.jsonString2Bean(json, CallTimeSuccessBean.class);
                        if(callTimeSuccessBean.getMinute() == 0){
                            // 没有剩余通话时长，跳转到充值界面
                            MyApplication.openActivity(getActivity(), RechargeActivity.class);
                        }else{
                            // Only the exact string "audio" opens AudioActivity; any other type
                            // opens VideoActivity. Both screens get the peer id with the same
                            // prefix.
                            if(type.equals("audio")){
                                Intent intent= new Intent(getActivity(), AudioActivity.class);
                                intent.putExtra("userId","jiongyuan" + female_uid);
                                intent.putExtra("isComingCall",false);//true是来电
                                startActivity(intent);
                            }else{
                                Intent intent= new Intent(getActivity(), VideoActivity.class);
                                intent.putExtra("userId","jiongyuan" + female_uid);
                                intent.putExtra("isComingCall",false);//true是来电
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        ToastUtils.show(getActivity(),msg);
                        // Error code 0 also sends the user to RechargeActivity after the message
                        // toast. Other codes only show the toast.
                        if(errorCode == 0){
                            MyApplication.openActivity(getActivity(), RechargeActivity.class);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(getActivity(),"服务器异常");
                    }
                });

    }

    /**
     * Bound through RecommendForManFragment_ViewBinding, which wraps the call in a debounced click
     * listener.
     */
    @OnClick(R.id.llyt_reward)
    public void click() {
        MyApplication.openActivity(mContext, Reward2Activity.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the fragment reloads from page 1. resetNoMoreData clears the end-of-list
        // state that an earlier empty page set, so load-more works again.
        mCurrentPage = 1;
        srlRecommend.resetNoMoreData();
        getRecommendList(true);
    }

    /**
     * Fetches the other user's settings and decides whether a call may start. A non-zero disturb
     * flag, or a zero voice_call or video_call switch for the chosen type, shows a toast and
     * stops. Otherwise getCallTime runs with the signed-in user's id as male_uid and this user's
     * id as female_uid.
     */
    private void getUserInfo(int user_id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", user_id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(json, UserInfoBean.class);
                        if(isVoiceCall == 0){
                            // Do-not-disturb is checked first, so a user who has it on is refused
                            // even when voice calls are switched on.
                            if(userInfoBean.getDisturb() != 0){
                                toast("对方设置不接收语音通话");
                                return;
                            }
                            if(userInfoBean.getVoice_call() == 0){
                                //不接收语音通话
                                toast("对方设置不接收语音通话");
                                return;
                            }
                            getCallTime(LoginCheckUtils.getUserInfo().getUser_id() + "",userInfoBean.getId() + "","audio");
                        }else{

                            // The video branch makes the same two checks as the audio branch, but
                            // reads video_call instead of voice_call.
                            if(userInfoBean.getDisturb() != 0){
                                toast("对方设置不接收视频通话");
                                return;
                            }
                            if(userInfoBean.getVideo_call() == 0){
                                // 不接收视频通话
                                toast("对方设置不接收视频通话");
                                return;
                            }
                            getCallTime(LoginCheckUtils.getUserInfo().getUser_id() + "",userInfoBean.getId() + "","video");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * isPlayAnim only picks between enqueue and noEnqueue. The two callbacks below are otherwise
     * alike, except that only the noEnqueue one, used by refresh and load-more, undoes the page
     * number and stops the indicator when a request fails.
     */
    private void getRecommendList(boolean isPlayAnim) {

        // Both branches send the same request, with status 0 and the current page, and differ only
        // in how it is enqueued.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.url(NetUrlUtils.HOME_LIST)
                .addParam("status", 0)
                .addParam("page", mCurrentPage)
                .post();
        if (isPlayAnim) {
            builder.build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String json, String msg) {
                    JSONUtils.getNoteIntJson(json, "current_page");
                    JSONUtils.getNoteIntJson(json, "last_page");
                    mHomeUserInfoBeans = JSONUtils.parserArray(json, "data", HomeUserInfoBean.class);

                    // A null parse result hides the list and shows the empty view, whatever page
                    // was asked for.
                    if (mHomeUserInfoBeans == null) {
                        srlRecommend.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    } else {
                        // Page 1 replaces the adapter's rows and ends the refresh header. Later
                        // pages append and end the load-more footer.
                        if (mCurrentPage == 1) {

                            srlRecommend.finishRefresh();
                            // An empty first page shows the empty view in place of the list.
                            if (mHomeUserInfoBeans.size() == 0) {
                                //没有数据
                                srlRecommend.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlRecommend.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                            }

                        } else {
                            srlRecommend.finishLoadMore();
                            srlRecommend.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mRecommenndAdapter.addData(mHomeUserInfoBeans);
                        }

                        // An empty page, whether it is the first or a later one, marks the end of
                        // the list so the footer stops loading more. onResume clears this state.
                        if (mHomeUserInfoBeans.size() == 0) {

                            srlRecommend.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    toast(msg);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    toast("服务器异常");
                }
            });
        } else {
            // Refresh and load-more both come here, so these callbacks must end whichever
            // indicator is running.
            builder.build().noEnqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String json, String msg) {
                    JSONUtils.getNoteIntJson(json, "current_page");
                    JSONUtils.getNoteIntJson(json, "last_page");
                    mHomeUserInfoBeans = JSONUtils.parserArray(json, "data", HomeUserInfoBean.class);
                    // A null result on a later page is handled like a failed request, which undoes
                    // the page increment. On page 1, a null result shows the empty view instead.
                    if (mHomeUserInfoBeans == null && mCurrentPage > 1) {
                        onListRequestFailed();
                    } else if (mHomeUserInfoBeans == null) {
                        srlRecommend.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    } else {
                        if (mCurrentPage == 1) {

                            srlRecommend.finishRefresh();
                            if (mHomeUserInfoBeans.size() == 0) {
                                //没有数据
                                srlRecommend.setVisibility(View.GONE);
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                srlRecommend.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mRecommenndAdapter.setNewInstance(mHomeUserInfoBeans);
                            }

                        } else {
                            srlRecommend.finishLoadMore();
                            srlRecommend.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            mRecommenndAdapter.addData(mHomeUserInfoBeans);
                        }

                        if (mHomeUserInfoBeans.size() == 0) {

                            srlRecommend.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    toast(msg);
                    onListRequestFailed();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    toast("服务器异常");
                    onListRequestFailed();
                }
            });
        }
    }

    /**
     * Rolls back after a failed list request. For a load-more (page above 1) the page goes back by
     * one and the footer ends as failed. For example, a failed load of page 3 leaves mCurrentPage
     * at 2, so the next pull asks for page 3 again. On page 1 only the refresh header ends as
     * failed.
     */
    private void onListRequestFailed() {
        if (mCurrentPage > 1) {
            mCurrentPage--;
            srlRecommend.finishLoadMore(false);
        } else {
            srlRecommend.finishRefresh(false);
        }
    }
}
