/*
 * Runs one automatic match and turns it into a video call. The first end of the ripple animation
 * vibrates the phone and starts a chain of three requests, each started from the previous one's
 * success callback: find a match, load that user's profile and check they accept video calls, then
 * ask how many call minutes are allowed. The result opens either the video call screen or the
 * recharge screen. matchNanBean is set by the first request and read again by the last. Most end
 * states show a toast and finish, and leaving the screen (onPause) also stops vibration and
 * finishes.
 */
package com.obrara.benben.ui.matching;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.CallTimeSuccessBean;
import com.obrara.benben.ui.bean.MatchSuccessBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.home.VideoActivity;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.widget.RippleImageView;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StatusBarUtils;

import java.io.IOException;

import okhttp3.Call;

public class MatchingNanActivity extends BaseActivity {

    @BindView(R.id.iv_match_back)
    ImageView ivMatchBack;
    @BindView(R.id.tv_match_title)
    TextView tvMatchTitle;
    @BindView(R.id.riv_img)
    RoundedImageView rivImg;
    @BindView(R.id.ripple_img)
    RippleImageView rippleImg;
    /**
     * Counts finished ripple cycles; only the first one starts matching, so later cycles just
     * raise the count and do nothing else.
     */
    private int mCounts = 0;
    /**
     * Stays null until the first animation end, which is why onPause checks it before cancelling.
     */
    private Vibrator vibrator;
    /**
     * Set by the match request and read in getCallTime to build the call target id, so getCallTime
     * must only run after a successful match.
     */
    private MatchSuccessBean matchNanBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matching_nan;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void initData() {
        StatusBarUtils.setAndroidNativeLightStatusBar(mContext, false);
        // The back arrow only closes this screen; onPause then also cancels any vibration.
        ivMatchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initAnimation();

    }


    private void initAnimation() {

        // Matching waits for this animation: nothing is requested until the listener below fires.
        rippleImg.startWaveAnimation();
        rippleImg.setAnimationEndListener(new RippleImageView.AnimationEndListener() {
            @Override
            public void animationEnd() {
                // The count goes up before the check, so the first end gives 1 and starts
                // matching, while a second end gives 2 and is ignored.
                mCounts++;
                if (mCounts == 1) {
                    try {
                        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        // Pattern {100, 1000} with repeat -1 waits 100 ms, vibrates for 1000 ms,
                        // and does not repeat.
                        vibrator.vibrate(new long[]{100, 1000}, -1);
                    } catch (Exception e) {
                    }
                    // Runs after the try block, so a vibration failure caught above still lets
                    // matching go ahead.
                    autoPiPei();

                }
            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();
        if (vibrator != null) {
            vibrator.cancel();
        }
        // Going to the background ends the screen, so the user must start a new match from the
        // list screen to try again.
        finish();
    }

    /**
     * First request of the chain: a JSON POST with no parameters that returns the matched user.
     */
    private void autoPiPei() {
        BaseOkHttpClient.newBuilder()                                  //创建OkHttpClient
                .url(NetUrlUtils.AUTO_PIPEI)                        //设置请求url
                .post()                                               //设置POST请求
                .json()                                               //设置请求参数类型为json类型
                .build()                                              //创建BaseOkHttpClient
                .enqueue(mContext, new BaseCallBack<String>() {                  //设置请求回调
                    @Override
                    public void onSuccess(String data, String msg) {   //请求成功
                        //拿到请求结果
                        matchNanBean = JSONUtils.jsonString2Bean(data, MatchSuccessBean.class);
                        // Only the matched id is passed on; the whole bean stays in matchNanBean
                        // for the call screen.
                        getUserInfo(matchNanBean.getId());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // Only code 0 closes the screen; other error codes leave it open after the
                        // toast.
                        if (code == 0) {
                            // When the message text contains this recharge-VIP phrase, the
                            // recharge screen opens before this one closes.
                            if (msg.contains("充值VIP")) {
                                MyApplication.openActivity(mContext, RechargeActivity.class);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * Second request: loads the matched user's profile to decide whether a video call may be set
     * up.
     */
    private void getUserInfo(int userId) {
        BaseOkHttpClient.newBuilder()                                  //创建OkHttpClient
                .url(NetUrlUtils.GET_USERINFO)                        //设置请求url
                .addParam("user_id", userId)
                .post()                                               //设置POST请求
                .build()                                              //创建BaseOkHttpClient
                .enqueue(mContext, new BaseCallBack<String>() {                  //设置请求回调
                    @Override
                    public void onSuccess(String data, String msg) {   //请求成功
                        //拿到请求结果
                        UserInfoBean infoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        // A call goes ahead only when getDisturb is 0 and getVideo_call is
                        // nonzero; every other combination shows the same refusal toast and
                        // finishes.
                        if (infoBean.getDisturb() == 0) {
                            if (infoBean.getVideo_call() == 0) {
                                toast("对方设置不接收视频通话");
                                finish();
                            } else {
                                // The pair is ordered by the current user's sex. For example, with
                                // sex 0, matched id 42 and own user_id 7, the call is male_uid
                                // "42", female_uid "7"; with any other sex it is male_uid "7",
                                // female_uid "42".
                                if (LoginCheckUtils.getUserInfo().getSex() == 0) {
                                    getCallTime(infoBean.getId() + "", LoginCheckUtils.getUserInfo().getUser_id() + "", "video");
                                } else {
                                    getCallTime(LoginCheckUtils.getUserInfo().getUser_id() + "", infoBean.getId() + "", "video");
                                }
                            }
                        } else {
                            toast("对方设置不接收视频通话");
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Unlike the other steps, a profile error leaves the screen open and does
                        // not start getCallTime.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * Third request: asks the server how many minutes and at what price this pair may call; type
     * is always "video" here.
     */
    private void getCallTime(String maleUid, String femaleUid, String type) {
        BaseOkHttpClient.newBuilder()                                  //创建OkHttpClient
                .url(NetUrlUtils.CALL_TIME)                        //设置请求url
                .addParam("male_uid", maleUid)
                .addParam("female_uid", femaleUid)
                .addParam("type", type)
                .post()                                               //设置POST请求
                .build()                                              //创建BaseOkHttpClient
                .enqueue(mContext, new BaseCallBack<String>() {                  //设置请求回调
                    @Override
                    public void onSuccess(String data, String msg) {   //请求成功
                        //拿到请求结果
                        toast(msg);
                        CallTimeSuccessBean callTimeSuccessBean = JSONUtils.jsonString2Bean(data, CallTimeSuccessBean.class);
                        // Zero minutes means no time is available, so the recharge screen opens
                        // instead of the call.
                        if (callTimeSuccessBean.getMinute() == 0) {
                            MyApplication.openActivity(mContext, RechargeActivity.class);
                            finish();
                        } else {
                            Bundle bundle = new Bundle();
                            // The call screen gets the matched id behind a fixed prefix, so
                            // matched id 42 becomes that prefix followed by "42".
                            bundle.putString("userId", "jiongyuan" + matchNanBean.getId());
                            // false marks this user as the caller rather than the one receiving
                            // the call.
                            bundle.putBoolean("isComingCall", false);
                            bundle.putInt("minute", callTimeSuccessBean.getMinute());
                            bundle.putString("price", callTimeSuccessBean.getPrice());
                            MyApplication.openActivity(mContext, VideoActivity.class, bundle);
                            finish();
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // Code 0 is handled like zero minutes: recharge opens and this screen
                        // closes.
                        if (code == 0) {
                            MyApplication.openActivity(mContext, RechargeActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }
}
