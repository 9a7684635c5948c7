/*
 * Shows another user's profile and the actions a viewer can take on it. initData takes the target
 * id from the launching intent and starts three independent requests: profile, received gifts and
 * album. Each response fills its own views and adapter. The profile response is stored in
 * userInfoBean, which nearly every click handler and call callback reads, so those actions work
 * from the most recently loaded profile. Follow, unfollow, blacklist and greeting requests reload
 * the profile when they succeed. Voice and video calls go through a membership check, then a fresh
 * status fetch, then for some users a call-time request before a call screen opens.
 */
package com.obrara.benben.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.config.Constants;
import com.obrara.benben.config.SystemDir;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.http.DownloadUtil;
import com.obrara.benben.pop.AudioSelectTypePopupWindow;
import com.obrara.benben.pop.ComplaintTypePopupWindow;
import com.obrara.benben.pop.FollowPopupWindow;
import com.obrara.benben.pop.GetPhonePopupWindow;
import com.obrara.benben.pop.MoreActionToOtherPopupWindow;
import com.obrara.benben.pop.SayHelloPopupWindow;
import com.obrara.benben.pop.ShildingWornPopupWindow;
import com.obrara.benben.ui.adapter.MyGiftAdapter;
import com.obrara.benben.ui.adapter.OtherPicAdapter;
import com.obrara.benben.ui.adapter.UnderstandAdapter;
import com.obrara.benben.ui.bean.CallTimeSuccessBean;
import com.obrara.benben.ui.bean.GirlNeedVipBean;
import com.obrara.benben.ui.bean.PictureBean;
import com.obrara.benben.ui.bean.ReportBean;
import com.obrara.benben.ui.bean.SystemGiftBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.home.picture.PictureActivity;
import com.obrara.benben.ui.home.reward.RewardActivity;
import com.obrara.benben.ui.message.ChatActivity;
import com.obrara.benben.ui.mine.activity.EnlargePhotoActivity;
import com.obrara.benben.ui.mine.activity.GiftActivity;
import com.obrara.benben.ui.mine.activity.MemberActivity;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.widget.FullyGridLayoutManager;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StatusBarUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Fields annotated with BindView hold views from the layout returned by getLayoutId; the click
 * method is bound to the ids listed in its OnClick annotation.
 */
public class OtherUserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_tycoon)
    TextView tvTycoon;
    @BindView(R.id.llyt_auth)
    LinearLayout llytAuth;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_job)
    TextView tvJob;
    /**
     * Made visible in initData only when the current user is not certified, at the same moment
     * llWork is hidden.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    /**
     * Shown only when the loaded profile has is_cert equal to 1, which is also when the phone
     * number text is masked.
     */
    @BindView(R.id.tv_get_phone)
    TextView tvGetPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_friend_type)
    TextView tvFriendType;
    @BindView(R.id.tv_person_sign)
    TextView tvPersonSign;
    @BindView(R.id.llyt_xingqu)
    LinearLayout llytXingQu;
    @BindView(R.id.tv_sport)
    TextView tvSport;
    @BindView(R.id.tv_movie)
    TextView tvMovie;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.rlv_liaojie)
    RecyclerView rlvLiaoJie;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_say_hello)
    TextView tvSayHello;
    @BindView(R.id.rlv_gift)
    RecyclerView rlvGift;
    /**
     * Hidden in initData when the current user's stored certification flag is false.
     */
    @BindView(R.id.ll_work)
    View llWork;
    /**
     * Shows the gift total summed in getMyGift, and opens the full gift list for this user when
     * tapped.
     */
    @BindView(R.id.tv_liwu_count)
    TextView tvGiftCounts;
    @BindView(R.id.rlv_pic)
    RecyclerView rlvPic;
    @BindView(R.id.llyt_liaojie)
    LinearLayout llytLiaojie;
    @BindView(R.id.llyt_pic)
    LinearLayout llytPic;
    /**
     * Filled from the comma-separated tags string of the profile; the section holding it is hidden
     * when that string is empty.
     */
    private UnderstandAdapter mUnderstandAdapter;
    /**
     * Null until the first profile response arrives; replaced by both getUserInfo and
     * getUserStatus, and read by click handlers, call-time callbacks and the greeting callback.
     */
    private UserInfoBean userInfoBean;
    private MyGiftAdapter myGiftAdapter;
    private OtherPicAdapter otherPicAdapter;
    /**
     * URLs of album pictures the viewer may enlarge, rebuilt on every album load;
     * EnlargePhotoActivity receives this list and a start index found with indexOf.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Target user id from the intent extra "userId"; it stays 0 if the extra is absent, and every
     * profile, gift and album request sends it.
     */
    private int mUserId=0;
    /**
     * String taken from the GIRL_NEED_VIP response; getNeedVip treats only the value "1" as
     * requiring membership.
     */
    private String sex_vip;
    /**
     * Set to 1 by the video choice and 0 by the audio choice before getUserStatus runs; that
     * method's callback reads it to choose the video branch when it is 1.
     */
    private int isVoiceCall = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_user_info;
    }

    @Override
    protected void initData() {
        // The id must be read before any request below, because getUserInfo, getMyGift and
        // getMyPic all send it.
        mUserId = getIntent().getIntExtra("userId",0);
        // Asynchronous: the views are filled later, when the response arrives, so the adapters set
        // up below are ready before getUserInfo touches mUnderstandAdapter.
        getUserInfo();
        // The check uses the viewer's own stored certification flag, not the viewed profile's
        // is_cert.
        if (!MyApplication.mPreferenceProvider.isCert()){
            llWork.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
        myGiftAdapter = new MyGiftAdapter(mContext);
        // Gifts scroll in one horizontal row.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvGift.setLayoutManager(layoutManager2);
        rlvGift.setAdapter(myGiftAdapter);
        getMyGift(mUserId);

        otherPicAdapter = new OtherPicAdapter();
        // Three columns match getMyPic, which keeps at most three album entries for this preview.
        rlvPic.setLayoutManager(new FullyGridLayoutManager(mContext,3));
        rlvPic.setAdapter(otherPicAdapter);
        otherPicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Type 2 pictures open directly. Type 1 pictures open only after they are bought,
                // which is shown by is_show.
                PictureBean pictureBean = (PictureBean) adapter.getData().get(position);
                if (pictureBean.getType()==2){
                    Intent intent=new Intent(mContext, EnlargePhotoActivity.class);
                    // The start index is the position of this picture's first URL within images.
                    // Example: entries [type 2 A, type 1 unbought B, type 2 C] give images [A, C],
                    // so tapping C opens at index 1.
                    intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, images.indexOf(pictureBean.getImage()[0]));
                    intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else if (pictureBean.getType()==1){
                    if (pictureBean.getIs_show()==0){  //未购买
                        FollowPopupWindow followPopupWindow = new FollowPopupWindow(mContext);
                        // The price string is parsed as a double and truncated to int for the
                        // prompt, so "12.9" shows 12. A non-numeric price would throw
                        // NumberFormatException here.
                        followPopupWindow.setTvContent("确认支付"+(int)Double.parseDouble(otherPicAdapter.getData().get(position).getPrice())+"金币查看对方的精华相册？");
                        followPopupWindow.setTvSure("确认");
                        followPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                        followPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        followPopupWindow.setOnButtonClickListener(new FollowPopupWindow.OnButtonClickListener() {
                            @Override
                            public void mySubmit() {
                                followPopupWindow.dismiss();
                                // The id is read again from the adapter at the same position when
                                // the user confirms, not from the pictureBean captured above.
                                buyPicture(otherPicAdapter.getData().get(position).getId());
                            }
                        });
                    }else {  //已购买
                        // Bought type 1 pictures were added to images by getMyPic, so indexOf
                        // finds them the same way as type 2 pictures.
                        Intent intent=new Intent(mContext, EnlargePhotoActivity.class);
                        intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, images.indexOf(pictureBean.getImage()[0]));
                        intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });
        // After a purchase, buyPicture calls this again so is_show and images reflect the new
        // state.
        getMyPic(mUserId);

        // Four columns of tag chips; the data arrives only in the profile callback through
        // setNewInstance.
        rlvLiaoJie.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
        mUnderstandAdapter = new UnderstandAdapter();
        rlvLiaoJie.setAdapter(mUnderstandAdapter);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    }

    /**
     * Starts a request for the membership rule that applies to female viewers, and returns a
     * boolean computed from the cached sex_vip.
     */
    private boolean getNeedVip(){
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GIRL_NEED_VIP)
                .json()
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The response body is mapped to GirlNeedVipBean, and only its sex_vip string is
                // kept.
                GirlNeedVipBean needVipBean = JSONUtils.jsonString2Bean(data, GirlNeedVipBean.class);
                sex_vip = needVipBean.getSex_vip();
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
        // This reads sex_vip as it stands when the line runs; the request above writes sex_vip
        // only when its callback fires, so the answer reflects a response already received. While
        // sex_vip is still null, equals returns false.
        return "1".equals(sex_vip);
    }

    @OnClick({R.id.iv_more,R.id.llyt_reward,R.id.tv_get_phone,R.id.tv_audio,R.id.iv_back,R.id.tv_say_hello,R.id.tv_look_all,
            R.id.tv_send_message,R.id.tv_follow,R.id.tv_liwu_count})
    public void click(View view) {
        // Most branches below dereference userInfoBean, so they assume the profile response has
        // arrived.
        switch (view.getId()) {
            case R.id.iv_more:
                // The popup receives the whole profile bean, and this screen supplies callbacks
                // for its two actions.
                MoreActionToOtherPopupWindow moreActionToOtherPopupWindow = new MoreActionToOtherPopupWindow(mContext,userInfoBean);
                moreActionToOtherPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                moreActionToOtherPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                moreActionToOtherPopupWindow.setOnRightClickListener(new MoreActionToOtherPopupWindow.OnRightClickListener() {
                    @Override
                    public void onClickShielding() {
                        ShildingWornPopupWindow shildingWornPopupWindow = new ShildingWornPopupWindow(mContext);
                        // When the target is already blacklisted (is_black 1) the prompt is
                        // switched to removal text. Either way the confirm button calls the same
                        // blackOther request, which reloads the profile afterwards.
                        if (userInfoBean.getIs_black()==1){
                            shildingWornPopupWindow.setTvContent("确认将对方从黑名单中删除？");
                            shildingWornPopupWindow.setTvSure("确认");
                        }
                        shildingWornPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                        shildingWornPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        shildingWornPopupWindow.setOnButtonClickListener(new ShildingWornPopupWindow.OnButtonClickListener() {
                            @Override
                            public void mySubmit() {
                                shildingWornPopupWindow.dismiss();
                                blackOther(userInfoBean.getId());
                            }
                        });
                    }

                    @Override
                    public void onClickComplaint() {
                        ComplaintTypePopupWindow complaintTypePopupWindow = new ComplaintTypePopupWindow(mContext);
                        complaintTypePopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                        complaintTypePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        complaintTypePopupWindow.setOnSelectListener(new ComplaintTypePopupWindow.OnSelectListener() {
                            @Override
                            public void onClick(ReportBean reportBean) {
                                complaintTypePopupWindow.dismiss();
                                // Sends the target id together with the id of the report category
                                // the user picked.
                                report(userInfoBean.getId(),reportBean.getId());
                            }
                        });
                    }
                });
                break;
            case R.id.llyt_reward:
                Bundle bundleReward = new Bundle();
                // The reward screen receives the loaded profile's id, not mUserId.
                bundleReward.putInt("userId",userInfoBean.getId());
                MyApplication.openActivity(mContext,RewardActivity.class,bundleReward);
                break;
            case R.id.tv_get_phone:
                GetPhonePopupWindow getPhonePopupWindow = new GetPhonePopupWindow(mContext);
                getPhonePopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                getPhonePopupWindow.showAtLocation(mContext.getWindow().getDecorView(),Gravity.CENTER,0,0);
                getPhonePopupWindow.setOnGetListener(new GetPhonePopupWindow.OnGetListener() {
                      @Override
                      public void onGetPhone(SystemGiftBean systemGiftBean) {
                         getPhonePopupWindow.dismiss();
                         // The chosen gift is what is paid for the phone number; getPhone also
                         // uses its name in the chat message it sends.
                         getPhone(systemGiftBean,userInfoBean.getId());
                     }
                 });
                break;
            case R.id.tv_audio:
                AudioSelectTypePopupWindow audioSelectTypePopupWindow = new AudioSelectTypePopupWindow(mContext);
                audioSelectTypePopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                audioSelectTypePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                audioSelectTypePopupWindow.setOnRightClickListener(new AudioSelectTypePopupWindow.OnRightClickListener() {
                    @Override
                    public void onClickAudio() {
                        // The mode must be stored before getUserStatus, because its asynchronous
                        // callback reads isVoiceCall to choose the branch.
                        isVoiceCall = 0;
                        // Membership is needed when the viewer has no VIP (vip 0) and either has
                        // sex 1, or has sex 0 and getNeedVip returns true. Because of
                        // short-circuiting, getNeedVip, and its request, run only for sex 0
                        // viewers. Example: sex 0, vip 0, cached sex_vip "1" opens the member
                        // page.
                        if ((LoginCheckUtils.getUserInfo().getSex() == 1 || (LoginCheckUtils.getUserInfo().getSex() == 0 && getNeedVip())) && LoginCheckUtils.getUserInfo().getVip() == 0) { //需会员则跳入会员页
                            ToastUtil.show(mContext, "您还不是会员，请先充值会员");
                            MyApplication.openActivity(mContext, MemberActivity.class);
                        } else {
                            getUserStatus();
                        }
                    }

                    @Override
                    public void onClickVideo() {
                        // Same gate as the audio branch; only the stored mode differs.
                        isVoiceCall = 1;
                        if ((LoginCheckUtils.getUserInfo().getSex() == 1 || (LoginCheckUtils.getUserInfo().getSex() == 0 && getNeedVip())) && LoginCheckUtils.getUserInfo().getVip() == 0) { //需会员则跳入会员页
                            ToastUtil.show(mContext, "您还不是会员，请先充值会员");
                            MyApplication.openActivity(mContext, MemberActivity.class);
                        } else {
                            getUserStatus();
                        }
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_say_hello:
                // When is_distrub is 0 a greeting must be sent first. Otherwise the chat opens
                // directly, addressed by the target id with the same prefix used for IM names
                // elsewhere in this class.
                if (userInfoBean.getIs_distrub()==0){
                    SayHelloPopupWindow sayHelloPopupWindow = new SayHelloPopupWindow(mContext,userInfoBean);
                    sayHelloPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                    sayHelloPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    sayHelloPopupWindow.setOnClickHelloListener(new SayHelloPopupWindow.OnClickHelloListener() {
                        @Override
                        public void onClickHello(String hello, int length) {
                            // An empty selection keeps the popup open and only shows a prompt.
                            if (hello.isEmpty()){
                                toast("请选择搭讪内容");
                                return;
                            }
                            sayHelloPopupWindow.dismiss();
                            // The length from the popup is passed through to helloToOther, which
                            // uses it as the voice duration when the content is an audio file.
                            helloToOther(userInfoBean.getId(),hello,length);
                        }
                    });
                }else {
                    Bundle bundleMessage = new Bundle();
                    bundleMessage.putString("userId", "jiongyuan"+userInfoBean.getId());
                    MyApplication.openActivity(mContext, ChatActivity.class,bundleMessage);
                }
                break;
            case R.id.tv_look_all:
                Bundle bundlePicture = new Bundle();
                bundlePicture.putInt("userId", userInfoBean.getId());
                MyApplication.openActivity(mContext, PictureActivity.class, bundlePicture);
                break;
            case R.id.tv_send_message: //跳入聊天页面
                Bundle bundleMessage = new Bundle();
                bundleMessage.putString("userId", "jiongyuan"+userInfoBean.getId());
                MyApplication.openActivity(mContext, ChatActivity.class,bundleMessage);
                break;
            case R.id.tv_follow:
                FollowPopupWindow followPopupWindow = new FollowPopupWindow(mContext);
                // is_give 1 means the viewer already follows the target, matching the text
                // getUserInfo puts on tvFollow.
                if (userInfoBean.getIs_give()==1){
                    followPopupWindow.setTvContent("确认取消关注对方？");
                    followPopupWindow.setTvSure("确认");
                }else {
                    followPopupWindow.setTvContent("确认关注对方？");
                    followPopupWindow.setTvSure("确认");
                }
                followPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                followPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                followPopupWindow.setOnButtonClickListener(new FollowPopupWindow.OnButtonClickListener() {
                    @Override
                    public void mySubmit() {
                        followPopupWindow.dismiss();
                        // The flag is read again at confirm time, so the request matches the state
                        // that was current when the user confirmed.
                        if (userInfoBean.getIs_give()==1){
                            cancelFollowOther(userInfoBean.getId());
                        }else {
                            followOther(userInfoBean.getId());
                        }

                    }
                });
                break;
            case R.id.tv_liwu_count:
                Bundle bundleGift = new Bundle();
                bundleGift.putInt("userId", userInfoBean.getId());
                // Opens the full gift list for the loaded profile's id.
                MyApplication.openActivity(mContext, GiftActivity.class, bundleGift);
                break;
        }
    }

    /**
     * Buys a paid album picture by id. On success it shows the server message and reloads the
     * album so the picture becomes viewable.
     */
    private void buyPicture(int imageId){
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.BUY_PICTURE)
                .addParam("image_id",imageId)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                getMyPic(mUserId);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    /**
     * 获取用户状态
     */
    private void getUserStatus() {
        // Requests the same endpoint as getUserInfo, but only replaces userInfoBean without
        // redrawing the views, so the call decision uses fresh disturb and call-acceptance
        // settings.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", mUserId)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        if (isVoiceCall == 1){
                            // A nonzero disturb setting rejects the call before the per-type
                            // switch is checked; both rejections show the same message.
                            if (userInfoBean.getDisturb() != 0){
                                toast("对方设置不接收视频通话");
                                return;
                            }
                            if (userInfoBean.getVideo_call() == 0) {
                                toast("对方设置不接收视频通话");
                                return;
                            }
                            // Viewers with sex 1 must first get their purchasable call time. Any
                            // other viewer opens the call screen directly, with no minute or price
                            // extras.
                            if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                                // The viewer's own id is sent as male_uid and the target's id as
                                // female_uid, both as strings.
                                getCallTime(""+ LoginCheckUtils.getUserInfo().getUser_id(),""+userInfoBean.getId(),"video");
                            } else {  //女可免费查看
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", "jiongyuan" + userInfoBean.getId());
                                bundle.putBoolean("isComingCall", false);
                                MyApplication.openActivity(mContext, VideoActivity.class, bundle);
                            }
                        }else {
                            if (userInfoBean.getDisturb() != 0){
                                toast("对方设置不接收语音通话");
                                return;
                            }
                            // The audio branch checks voice_call where the video branch checks
                            // video_call; otherwise the two paths mirror each other.
                            if (userInfoBean.getVoice_call() == 0) {
                                toast("对方设置不接收语音通话");
                                return;
                            }
                            if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                                getCallTime(""+ LoginCheckUtils.getUserInfo().getUser_id(),""+userInfoBean.getId(),"audio");
                            } else {  //女可免费查看
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", "jiongyuan" + userInfoBean.getId());
                                bundle.putBoolean("isComingCall", false);
                                MyApplication.openActivity(mContext, AudioActivity.class, bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 获取通话时长
     */
    private void getCallTime(String maleUid,String femaleUid, final String type) {
        // Asks how many minutes the viewer can afford for this call type, then opens the call
        // screen with that limit, or the recharge page when there are none.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CALL_TIME)
                .addParam("male_uid", maleUid)
                .addParam("female_uid", femaleUid)
                .addParam("type", type)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        CallTimeSuccessBean callTimeBean = JSONUtils.jsonString2Bean(data, CallTimeSuccessBean.class);
                        // Zero minutes means the call cannot start, so the recharge page opens
                        // instead. Example: minute 5 with type "audio" opens AudioActivity with
                        // minute 5 and the returned price.
                        if (callTimeBean.getMinute() == 0) {
                            MyApplication.openActivity(mContext, RechargeActivity.class);
                        } else {
                            if (type.equals("audio")) {
                                Bundle bundle = new Bundle();
                                // The IM id comes from userInfoBean, which getUserStatus refreshed
                                // just before this request.
                                bundle.putString("userId", "jiongyuan" + userInfoBean.getId());
                                bundle.putBoolean("isComingCall", false);
                                bundle.putInt("minute", callTimeBean.getMinute());
                                bundle.putString("price", callTimeBean.getPrice());
                                MyApplication.openActivity(mContext, AudioActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", "jiongyuan" + userInfoBean.getId());
                                bundle.putBoolean("isComingCall", false);
                                bundle.putInt("minute", callTimeBean.getMinute());
                                bundle.putString("price", callTimeBean.getPrice());
                                MyApplication.openActivity(mContext, VideoActivity.class, bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // Error code 0 is treated like zero minutes and also leads to the recharge
                        // page, after the message is shown.
                        if (code == 0) {
                            MyApplication.openActivity(mContext, RechargeActivity.class);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 关注他人
     */
    private void followOther(int to_user_id){
        // Follows the target. On success it broadcasts the "com.benben.follow" action for any
        // registered receiver, then reloads the profile so tvFollow switches text.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id",to_user_id)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // The broadcast is sent before the reload and does not wait for it.
                        Intent intent = new Intent("com.benben.follow");
                        sendBroadcast(intent);
                        getUserInfo();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 取消关注他人
     */
    private void cancelFollowOther(int to_user_id){
        // The counterpart of followOther, with the same broadcast and reload on success; it
        // differs only in the endpoint.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CANCEL_FOLLOW_OTHER)
                .addParam("to_user_id",to_user_id)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        Intent intent = new Intent("com.benben.follow");
                        sendBroadcast(intent);
                        getUserInfo();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 拉黑用户
     */
    private void blackOther(int black_uid){
        // Sends the target id to the blacklist endpoint. This class calls it both for adding and
        // for removal, and reloads the profile on success so is_black is current for the next
        // prompt.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ADD_DELETE_BLACK)
                .addParam("black_uid",black_uid)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        getUserInfo();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        // Loads the target profile, stores it in userInfoBean and redraws every profile section.
        // It runs at start and again after follow, unfollow, blacklist and greeting succeed.
        BaseOkHttpClient .newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", mUserId)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        // Nickname and avatar are cached under the prefixed IM id, the same id the
                        // chat and call screens are opened with.
                        MyApplication.mPreferenceProvider.setIMUserName("jiongyuan"+userInfoBean.getId(),userInfoBean.getUser_nickname());
                        MyApplication.mPreferenceProvider.setIMHeadImage("jiongyuan"+userInfoBean.getId(),userInfoBean.getHead_img());
                        /**基本信息*/
                        tvUserName.setText(userInfoBean.getUser_nickname());
                        tvSex.setText(userInfoBean.getAge() + "");
                        // Sex 0 gets the female style; any other value, not only 1, gets the male
                        // style.
                        if (userInfoBean.getSex() == 0) {
                            tvSex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
                            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
                            tvSex.setTextColor(mContext.getResources().getColor(R.color.color_ff57be));
                        } else {
                            tvSex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
                            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
                            tvSex.setTextColor(mContext.getResources().getColor(R.color.color_d8f1ff));
                        }
                        tvTycoon.setText(userInfoBean.getUser_level() + "");
                        // Codes 1 to 4 map to four status labels. Any other value keeps the
                        // initial label, the same one as code 1.
                        String status = "在线";
                        if (userInfoBean.getIs_online() == 1) {
                            status = "在线";
                        } else if (userInfoBean.getIs_online() == 2) {
                            status = "离线";
                        } else if (userInfoBean.getIs_online() == 3) {
                            status = "忙碌";
                        } else if (userInfoBean.getIs_online() == 4) {
                            status = "空闲";
                        }
                        tvOnlineStatus.setText(status);
                        GlideUtils.loadImage(mContext, userInfoBean.getHead_img(), ivTopBg, R.mipmap.ic_default_wide);
                        /**身份认证*/
                        llytAuth.setVisibility(userInfoBean.getIs_face() == 0 ? View.GONE : View.VISIBLE);
                        tvAuth.setText(userInfoBean.getIs_face() == 0 ? "未认证" : "身份已认证");
                        /**其他资料*/
                        tvJob.setText(userInfoBean.getJob().isEmpty() ? "保密" : userInfoBean.getJob());
                        // The placeholder is used only when both values are 0. If only one is 0 it
                        // still prints, for example "170cm/0kg".
                        if (userInfoBean.getHeight() ==0 && userInfoBean.getWeight()==0){
                            tvHeight.setText("保密");
                        }else {
                            tvHeight.setText(userInfoBean.getHeight() + "cm/" + userInfoBean.getWeight() + "kg");
                        }
                        tvCity.setText(userInfoBean.getAddress().isEmpty() ? "保密" : userInfoBean.getAddress());
                        // is_cert 1 masks the number and shows the button that buys it with a
                        // gift; any other value shows the mobile number and hides the button.
                        tvPhone.setText(userInfoBean.getIs_cert()==1 ? "保密" : userInfoBean.getMobile());
                        tvGetPhone.setVisibility(userInfoBean.getIs_cert()==1 ? View.VISIBLE : View.GONE);
                        tvFriendType.setText(userInfoBean.getPurpose().isEmpty() ? "保密" : userInfoBean.getPurpose());
                        tvPersonSign.setText(userInfoBean.getAutograph().isEmpty() ? "TA还未设置签名" : userInfoBean.getAutograph());
                        /**兴趣*/
                        if (userInfoBean.getSport().isEmpty() && userInfoBean.getMovie().isEmpty() && userInfoBean.getTravel().isEmpty() && userInfoBean.getMusic().isEmpty() && userInfoBean.getFood().isEmpty()) {
                            llytXingQu.setVisibility(View.GONE);
                        } else {
                            llytXingQu.setVisibility(View.VISIBLE);
                            tvSport.setVisibility(userInfoBean.getSport().isEmpty() ? View.GONE : View.VISIBLE);
                            tvSport.setText(userInfoBean.getSport());
                            tvMovie.setVisibility(userInfoBean.getMovie().isEmpty() ? View.GONE : View.VISIBLE);
                            tvMovie.setText(userInfoBean.getMovie());
                            tvRoad.setVisibility(userInfoBean.getTravel().isEmpty() ? View.GONE : View.VISIBLE);
                            tvRoad.setText(userInfoBean.getTravel());
                            tvMusic.setVisibility(userInfoBean.getMusic().isEmpty() ? View.GONE : View.VISIBLE);
                            tvMusic.setText(userInfoBean.getMusic());
                            tvFood.setVisibility(userInfoBean.getFood().isEmpty() ? View.GONE : View.VISIBLE);
                            tvFood.setText(userInfoBean.getFood());
                        }
                        if (userInfoBean.getIs_give()==1){
                            tvFollow.setText("已关注");
                        }else {
                            tvFollow.setText("+关注");
                        }
                        // The highlighted style for is_distrub 0 matches the click branch that
                        // opens the greeting popup; any other value gets the plain style used for
                        // opening chat directly.
                        if (userInfoBean.getIs_distrub()==0){
                            tvSayHello.setBackgroundResource(R.drawable.shape_submit_btn_22);
                            tvSayHello.setTextColor(getResources().getColor(R.color.white));
                        }else {
                            tvSayHello.setBackgroundResource(R.drawable.shape_22radius_f6f7f9);
                            tvSayHello.setTextColor(getResources().getColor(R.color.color_333333));
                        }
                        // Tags are split on commas. Example: "a,b" gives two chips, and
                        // String.split drops trailing empty pieces, so "a,b," also gives two.
                        // setNewInstance replaces the previous list.
                        if (userInfoBean.getTags().isEmpty()){
                            llytLiaojie.setVisibility(View.GONE);
                        }else {
                            llytLiaojie.setVisibility(View.VISIBLE);
                            String[] tag = userInfoBean.getTags().split(",");
                            List<String> tags = new ArrayList<>();
                            for (String s:tag) {
                                tags.add(s);
                            }
                            mUnderstandAdapter.setNewInstance(tags);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 获取手机号
     * @param systemGiftBean
     */
    private void getPhone(SystemGiftBean systemGiftBean, int to_user_id){
        // Buys the target's phone number with the chosen gift. On success it notifies the target
        // through the IM SDK with a custom message.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_PHONE)
                .addParam("gift_id",systemGiftBean.getId())
                .addParam("to_user_id",to_user_id)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        //自定义类型的消息
                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        EMCustomMessageBody body = new EMCustomMessageBody("getPhone");
                        //添加扩展
                        Map<String, String> params = new HashMap<>();
                        params.put("giftName",systemGiftBean.getName());
                        body.setParams(params);
                        message.addBody(body);
                        //设置接收人
                        String to = "jiongyuan"+to_user_id;
                        message.setTo(to);
                        //发送消息
                        EMClient.getInstance().chatManager().sendMessage(message);
                        // After sending, the "com.benben.refreshMessage" action is broadcast for
                        // any registered receiver.
                        sendBroadcast(new Intent("com.benben.refreshMessage"));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // Error code 0 opens the recharge page, as in getCallTime.
                        if (code==0){
                            MyApplication.openActivity(mContext,RechargeActivity.class);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 他人的礼物
     * @param userId
     */
    private void getMyGift(int userId){
        // Loads the gifts the user has received, fills the horizontal list and shows the summed
        // count.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_GIFT)
                .addParam("user_id", userId)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<SystemGiftBean> systemGiftBeans = JSONUtils.jsonString2Beans(data, SystemGiftBean.class);
                        int giftCount=0;
                        // The total is the sum of each entry's num, not the number of entries.
                        // Example: nums 2 and 3 give 5. An empty list gives 0.
                        for (SystemGiftBean systemGiftBean:systemGiftBeans) {
                            giftCount += systemGiftBean.getNum();
                        }
                        tvGiftCounts.setText("礼物总数"+giftCount);
                        myGiftAdapter.setNewInstance(systemGiftBeans);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 精华相册
     */
    private void getMyPic(int userId){
        // Loads the user's album with type 0 and keeps a preview of at most three entries.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PICTURE_LIST)
                .addParam("user_id",userId)
                .addParam("type",0)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<PictureBean> pictureBeans = JSONUtils.jsonString2Beans(data, PictureBean.class);
                        // The album section is hidden when the list is empty and shown otherwise,
                        // before the preview is built.
                        if (pictureBeans.size()==0){
                            llytPic.setVisibility(View.GONE);
                        }else {
                            llytPic.setVisibility(View.VISIBLE);
                        }
                        List<PictureBean> picSaves = new ArrayList<>();
                        // Cleared first so a reload after a purchase rebuilds the URL list rather
                        // than appending duplicates.
                        images.clear();
                        for (int i = 0; i<pictureBeans.size();i++){
                            PictureBean pictureBean = pictureBeans.get(i);
                            // Only the first three entries are kept; later ones are skipped for
                            // both the adapter and images.
                            if (i<3){
                                // Only the first URL of each picture is collected. Unbought type 1
                                // pictures still appear in the grid but are left out of images, so
                                // the enlarge view cannot page to them.
                                if (pictureBean.getType()==2){
                                    images.add(pictureBean.getImage()[0]);
                                }else if (pictureBean.getType()==1 && pictureBean.getIs_show()==1){
                                    images.add(pictureBean.getImage()[0]);
                                }
                                picSaves.add(pictureBeans.get(i));
                            }
                        }
                        otherPicAdapter.setNewInstance(picSaves);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 举报用户
     */
    private void report(int report_id,int type){
        // Submits a report with the target as report_id and the chosen category id as type, then
        // shows the server message.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.REPORT_OTHER)
                .addParam("report_id",report_id)
                .addParam("type",type)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 和他人打招呼
     * @param to_user_id
     * @param content
     */
    private void helloToOther(int to_user_id,String content,int length){
        // Records the greeting on the server, reloads the profile, then delivers the greeting over
        // IM: as a voice message when the content contains "m4a", otherwise as text.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.HELLO_TO_OTHER)
                .addParam("content",content)
                .addParam("to_user_id",to_user_id)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        getUserInfo();
                        // Voice greetings arrive as a URL containing "m4a". The file is downloaded
                        // to the voice directory, named with the current millisecond time plus a
                        // fixed suffix, before a voice message can be built from a local path.
                        if (content.contains("m4a")){
                            DownloadUtil.get().download(content, SystemDir.DIR_VOICE, System.currentTimeMillis() +"yqpd", new DownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    // length is used as the voice duration. The recipient id is
                                    // read from userInfoBean when the download finishes, after
                                    // getUserInfo above may have replaced the bean.
                                    EMMessage voiceSendMessage = EMMessage.createVoiceSendMessage(file.getPath(), length, "jiongyuan"+userInfoBean.getId());
                                    EMClient.getInstance().chatManager().sendMessage(voiceSendMessage);
                                }

                                @Override
                                public void onDownloading(int progress) {
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {

                                }
                            });
                        }else {
                            // Text greetings are sent at once, followed by the same refresh
                            // broadcast used in getPhone.
                            EMMessage message = EMMessage.createTxtSendMessage(content, "jiongyuan"+userInfoBean.getId());
                            EMClient.getInstance().chatManager().sendMessage(message);
                            sendBroadcast(new Intent("com.benben.refreshMessage"));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    @Override
    protected int getStatusBarColor() {
        // Supplies a transparent colour resource as the status bar colour for this screen.
        return R.color.transparent;
    }
}
