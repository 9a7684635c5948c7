/*
 * Runs one voice call screen on top of the Hyphenate call manager. It rings, lets the callee
 * answer or hang up, times the call, bills it through the server and then opens an end-of-call
 * screen. Call-state events from the SDK drive the flow. ACCEPTED stops the ringtone, starts the
 * chronometer, opens a server call record and, on the sex-1 side, starts a once-a-minute balance
 * poll. DISCONNECTED picks a status text and, 200 ms later, either saves the record and closes or
 * settles the call with endAudio. Chronometer ticks feed totalSeconds, which the auto hang-up,
 * gift pricing and settlement all read. Flags set by buttons and broadcasts decide the disconnect
 * text and the settlement steps.
 */
package com.obrara.benben.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.pop.LiveGiftListPopupWindow;
import com.obrara.benben.ui.bean.CallStartBean;
import com.obrara.benben.ui.bean.CallTimeSuccessBean;
import com.obrara.benben.ui.bean.EndCallBean;
import com.obrara.benben.ui.bean.SocketMessageRequestBean;
import com.obrara.benben.ui.bean.SystemGiftBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.PhoneStateManager;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;
import com.obrara.commoncore.utils.StatusBarUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * Besides call events, listens for chat command messages so that gifts sent by the peer are
 * animated on this screen.
 */
public class AudioActivity extends CallActivity implements EMMessageListener {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_connect_status)
    TextView tvConnectStatus;
    @BindView(R.id.tv_audio_close)
    TextView tvAudioClose;
    @BindView(R.id.tv_audio_open)
    TextView tvAudioOpen;
    @BindView(R.id.tv_audio_gift)
    TextView tvAudioGift;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    Unbinder unbinder;
    @BindView(R.id.iv_gift_animation)
    ImageView ivGiftAnimation;

    /**
     * Set only on the outgoing path in onCreate. The CONNECTING callback writes it back into the
     * status view.
     */
    String connectStatusText;
    private UserInfoBean userInfoBean;
    /**
     * Chosen at disconnect: when true and the call was answered, the status reads the own hang-up
     * text (st6) instead of the other-party hang-up text (st9). The auto hang-up, the zero-balance
     * poll and the logout broadcast all set it before posting message 4.
     */
    private boolean endCallTriggerByMe = false;
    /**
     * Elapsed call seconds, parsed from the chronometer text on every tick. It stays 0 if the call
     * is never accepted. The disconnect path treats 0 as "no call happened" and then skips
     * settlement.
     */
    private int totalSeconds = 0;
    /**
     * A handler of its own for the balance poll, so removeCallbacks(runnable) cancels only the
     * poll and leaves the inherited handler's messages alone.
     */
    Handler handler2 = new Handler();
    /**
     * Paid call time in seconds. It defaults to 120 until a CALL_TIME response replaces it with
     * minute * 60. For example, 3 minutes becomes 180, and the call is hung up on the tick that
     * reads 03:00.
     */
    private long totalTime = 2*60;
    /**
     * Server id of the call record returned by startAudio. It stays empty until that request
     * succeeds, and endAudio sends whatever value it holds.
     */
    private String call_no ="";
    /**
     * Per-minute price as a string from getCallPrice. It is parsed only when a gift is chosen.
     */
    private String price="";
    /**
     * True while SDK voice transfer is paused because the phone went off-hook. It keeps pause and
     * resume from repeating.
     */
    private boolean isMuteState;
    /**
     * Set when this side presses answer. ACCEPTED calls openSpeakerOn only while it is false, so
     * only the side that did not press answer runs that step.
     */
    private boolean isHandsfreeState;
    /**
     * Set at ACCEPTED. getCallTime uses it to choose between ending a running call and opening the
     * recharge screen when the balance is zero.
     */
    private boolean isInCalling=false;
    /**
     * Set only by the logout broadcast. It stops endAudio from sending the leave_group websocket
     * message.
     */
    private boolean isExceptionEndCall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        // The logout broadcast ends or declines the call through broadcastReceiver. It is
        // unregistered in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("com.benben.logout"));
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
        // Views must be bound before the isClick branch below clicks tvAudioOpen.
        unbinder = ButterKnife.bind(this);
        callType = 0;
        // show over the lock screen, turn the screen on and keep it on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        msgid = UUID.randomUUID().toString();

        // Registered before any call work starts, so no state change is missed. It is removed in
        // onDestroy.
        EMClient.getInstance().callManager().addCallStateChangeListener(emCallStateChangeListener);

        // Peer chat id. Every server request strips its first 9 characters to get the peer's user
        // id, the same fixed prefix that sendGift puts back when addressing the chat message.
        username = getIntent().getStringExtra("userId");

        getUserInfo();

        isInComingCall = getIntent().getBooleanExtra("isComingCall", false);

        // Lets the launcher answer straight away. The click goes through the same click() path as
        // a tap, including the balance check on the sex-1 side.
        if (getIntent().getBooleanExtra("isClick", false)){
            tvAudioOpen.performClick();
        }

        //播放铃声文件
        // 将音乐保存在res/raw/里面
        mediaPlayer = MediaPlayer.create(this, R.raw.play_music);
        // 循环播放
        mediaPlayer.setLooping(true);
        // The looping ringtone plays in both directions until ACCEPTED stops it.
        mediaPlayer.start();

        if (!isInComingCall) {// outgoing call
            // 显示通话状态
            connectStatusText = getResources().getString(R.string.Are_connected_to_each_other);
            tvConnectStatus.setText(connectStatusText);
            handler.sendEmptyMessage(1);
        } else { // incoming call
            // Routes audio to the speaker for an incoming call and shows the answer button, which
            // is only reachable on this branch or through isClick.
            audioManager.setSpeakerphoneOn(true);
            tvAudioOpen.setVisibility(View.VISIBLE);
        }

        // Fills tvPrice, price and totalTime before the call is answered, so gift pricing and the
        // auto hang-up have server values.
        getCallPrice();

        // Removing any pending copy first leaves exactly one timeoutHangup scheduled, 50 s out.
        // Both ACCEPTED and DISCONNECTED cancel it.
        handler.removeCallbacks(timeoutHangup);
        handler.postDelayed(timeoutHangup, 50000);


        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                String time = chronometer.getText().toString();
                String[] strArr = time.split(":");
                // Parses the chronometer's "MM:SS" text into seconds; for example "02:05" gives
                // 2*60+5 = 125. Past an hour the text is read as "H:MM:SS".
                totalSeconds = strArr.length == 3
                        ? Integer.parseInt(strArr[0]) * 3600 + Integer.parseInt(strArr[1]) * 60 + Integer.parseInt(strArr[2])
                        : Integer.parseInt(strArr[0]) * 60 + Integer.parseInt(strArr[1]);
                // An exact comparison, checked once per tick. Setting endCallTriggerByMe makes the
                // disconnect text read as a hang-up by this side.
                if (totalTime == totalSeconds) {
                    endCallTriggerByMe = true;
                    handler.sendEmptyMessage(4);
                }
                LogUtils.e("TAG", totalSeconds+"----------");
            }
        });

        //注册需要全局监听的listener
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @OnClick({R.id.tv_audio_close, R.id.tv_audio_gift, R.id.tv_audio_open})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_audio_close://挂机
                // For an incoming call, an answered call is ended with the own-hang-up text. An
                // unanswered one sets isRefused so the disconnect text becomes "Refused". An
                // outgoing call posts message 4 without changing either flag.
                if (isInComingCall) {
                    if (isAnswered) {
                        endCallTriggerByMe = true;
                        handler.sendEmptyMessage(4);
                    } else {
                        isRefused = true;
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    handler.sendEmptyMessage(4);
                }
                break;

            case R.id.tv_audio_gift://选择礼物
                getSystemGiftList();
                break;
            case R.id.tv_audio_open://打开
                Log.e("aaa", LoginCheckUtils.getUserInfo().getSex() + "");
                // The sex-1 side must pass the balance check in getCallTime before answering. The
                // other side answers at once with the same steps getCallTime runs on success.
                if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                    getCallTime();
                } else {
                    // Disabling the button stops a second tap from answering twice.
                    tvAudioOpen.setEnabled(false);
                    handler.sendEmptyMessage(2);
                    isAnswered = true;
                    isHandsfreeState = true;
                }
                break;
        }

    }

    //获取全部礼物
    private void getSystemGiftList() {
        // Fetches the gift catalogue and shows it in a bottom popup. The popup also supplies the
        // current balance used in the affordability check.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SYSTEM_GIFT_LIST)
                .post().json()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                List<SystemGiftBean> systemGiftBeans = JSONUtils.jsonString2Beans(data, SystemGiftBean.class);
                LiveGiftListPopupWindow selectLiWuPopupWindow = new LiveGiftListPopupWindow(AudioActivity.this, systemGiftBeans);
                selectLiWuPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                selectLiWuPopupWindow.showAtLocation(AudioActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                selectLiWuPopupWindow.setOnButtonClickListener(new LiveGiftListPopupWindow.OnButtonClickListener() {
                    @Override
                    public void OnClickSelectGiftInfo(SystemGiftBean systemGiftBean) {
                        selectLiWuPopupWindow.dismiss();
                        // Estimates the coins the call will cost by rounding the elapsed minutes
                        // up, then adds the gift's price. For example, 125 seconds at price 10
                        // gives (2+1)*10 = 30, plus the gift. The gift is sent only if that total
                        // is below the current balance. price stays the empty string until
                        // getCallPrice succeeds; until then the gift is not sent.
                        double pricePerMinute;
                        try {
                            pricePerMinute = Double.parseDouble(price);
                        } catch (NumberFormatException e) {
                            ToastUtils.show(AudioActivity.this, "服务器异常");
                            return;
                        }
                        if (((totalSeconds / 60) + 1) * pricePerMinute + systemGiftBean.getCoin() < selectLiWuPopupWindow.getCurrentMoney()) {
                            // The recipient is the peer's user id, with the 9-character chat
                            // prefix removed.
                            sendGift(username.substring(9, username.length()), systemGiftBean);
                        } else {
                            ToastUtils.show(AudioActivity.this, "金币不足，无法送礼物");
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(AudioActivity.this, message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(AudioActivity.this, "服务器异常");
            }
        });
    }

    //送礼物
    private void sendGift(String to_user_id, SystemGiftBean systemGiftBean) {
        // The server charges for the gift first. Only on success are the two chat messages sent
        // and the local animation played.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SEND_GIFT)
                .addParam("gift_id", systemGiftBean.getId())
                .addParam("to_user_id", to_user_id)
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                ToastUtils.show(AudioActivity.this, message);

                // The CMD message reaches the peer's onCmdMessageReceived, which animates the
                // giftBigImage attribute on the other screen.
                EMMessage cmdSendMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                cmdSendMsg.setAttribute("giftBigImage", systemGiftBean.getImages());
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("sendGiftSuccess");
                cmdSendMsg.setTo(username);
                cmdSendMsg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(cmdSendMsg);

                // The CUSTOM "sendGift" message carries the name and both image URLs. It is sent
                // to the prefix plus user id so it is stored in the normal chat conversation, and
                // the broadcast below asks message views to refresh.
                EMMessage message2 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                EMCustomMessageBody customMessageBody = new EMCustomMessageBody("sendGift");
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("giftName", systemGiftBean.getName());
                stringStringMap.put("giftImage", systemGiftBean.getImage());
                stringStringMap.put("giftBigImage", systemGiftBean.getImages());
                customMessageBody.setParams(stringStringMap);
                message2.addBody(customMessageBody);
                message2.setTo("jiongyuan" + to_user_id);
                EMClient.getInstance().chatManager().sendMessage(message2);
                sendBroadcast(new Intent("com.benben.refreshMessage"));

                tvDesc.setText("礼物发送成功");
                giftShow(systemGiftBean.getImages());
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(AudioActivity.this, message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(AudioActivity.this, "服务器异常");
            }
        });
    }

    /**
     * Uses the same CALL_TIME endpoint as the balance poll. The local sex decides whether this
     * user is male_uid or female_uid, and the peer fills the other slot. Errors are ignored, so
     * price stays empty and gifts are refused with a server error toast.
     */
    private void getCallPrice() {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.CALL_TIME);
        if (LoginCheckUtils.getUserInfo().getSex() == 1) {
            builder.addParam("male_uid", LoginCheckUtils.getUserInfo().getUser_id())
                    .addParam("female_uid", username.substring(9, username.length()));
        } else {
            builder.addParam("male_uid", username.substring(9, username.length()))
                    .addParam("female_uid", LoginCheckUtils.getUserInfo().getUser_id());
        }

        builder.addParam("type", "audio")
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                CallTimeSuccessBean callTimeSuccessBean = JSONUtils.jsonString2Bean(data, CallTimeSuccessBean.class);
                tvPrice.setText(callTimeSuccessBean.getPrice() + "币/分钟");

                // minute * 60 converts the affordable minutes into the seconds compared against
                // totalSeconds. For example, 5 becomes 300.
                totalTime = callTimeSuccessBean.getMinute() * 60;
                price = callTimeSuccessBean.getPrice();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    //接听前获取可通话时长
    private void getCallTime() {
        // Checks the balance before the sex-1 side answers. A zero-minute reply never answers the
        // call: it opens the recharge screen, or ends the call if one is already running.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CALL_TIME)
                .addParam("male_uid", LoginCheckUtils.getUserInfo().getUser_id())
                .addParam("female_uid", username.substring(9, username.length()))
                .addParam("type", "audio")
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                CallTimeSuccessBean callTimeSuccessBean = JSONUtils.jsonString2Bean(data, CallTimeSuccessBean.class);
                if (callTimeSuccessBean.getMinute() == 0) {
                    if (isInCalling) {
                        endCallTriggerByMe = true;
                        handler.sendEmptyMessage(4);
                    } else {
                        MyApplication.openActivity(AudioActivity.this, RechargeActivity.class);
                    }
                } else {
                    totalTime = callTimeSuccessBean.getMinute() * 60;

                    tvAudioOpen.setEnabled(false);
                    handler.sendEmptyMessage(2);
                    isAnswered = true;
                    isHandsfreeState = true;
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(AudioActivity.this, message);
                // An error code of 0 also sends the user to recharge, in addition to the toast.
                if (code == 0) {
                    MyApplication.openActivity(AudioActivity.this, RechargeActivity.class);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * While a call is active, this re-polls the balance every 60 seconds for the sex-1 side. It
     * ends the call on zero and otherwise refreshes totalTime. It reschedules itself
     * unconditionally, so it keeps running until the call disconnects, endAudio succeeds or the
     * screen is destroyed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每分钟请求一次通话时间，看是否能通话下去
            BaseOkHttpClient.newBuilder().url(NetUrlUtils.CALL_TIME)
                    .addParam("male_uid", LoginCheckUtils.getUserInfo().getUser_id())
                    .addParam("female_uid", username.substring(9, username.length()))
                    .addParam("type", "audio")
                    .post()
                    .build().enqueue(AudioActivity.this, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String message) {
                    CallTimeSuccessBean callTimeSuccessBean = JSONUtils.jsonString2Bean(data, CallTimeSuccessBean.class);

                    if (callTimeSuccessBean.getMinute() == 0) {
                        //挂机
                        endCallTriggerByMe = true;
                        handler.sendEmptyMessage(4);
                    } else {
                        totalTime = callTimeSuccessBean.getMinute() * 60;
                    }
                }

                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
            // Rescheduled right after the request is queued, not after it returns, so polls keep a
            // 60 s rhythm whether or not each response arrives.
            handler2.postDelayed(this, 60000);
        }
    };

    /**
     * Maps SDK call states to UI, billing and cleanup. Every view change is posted with
     * runOnUiThread.
     */
    EMCallStateChangeListener emCallStateChangeListener = new EMCallStateChangeListener() {

        @Override
        public void onCallStateChanged(CallState callState, final CallError error) {
            EMLog.d("EMCallManager", "onCallStateChanged:" + callState);
            switch (callState) {

                case CONNECTING: // is connecting
                    LogUtils.e("vvvvvvvvvvvvvv", "11111111111111");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvConnectStatus.setText(connectStatusText);
                        }
                    });
                    break;

                case CONNECTED: // connected
                    LogUtils.e("vvvvvvvvvvvvvv", "2222222222222");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isInComingCall) {
                                tvConnectStatus.setText("对方邀请你进行语音通话...");
                            } else {
                                tvConnectStatus.setText("等待对方接听...");
                            }
                        }
                    });

                    break;

                case ACCEPTED: // call is accepted
                    //电话接通
                    LogUtils.e("vvvvvvvvvvvvvv", "3333333333333333");

                    // Once accepted, the 50 s unanswered timeout must not fire.
                    handler.removeCallbacks(timeoutHangup);

                    // Only the sex-1 side starts the balance poll, and post runs the first check
                    // at once. The websocket room id puts the peer id first on this side and the
                    // own id first on the other side.
                    if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                        //男主刚接通电话
                        handler2.post(runnable);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvAudioGift.setVisibility(View.VISIBLE);
                                //websocket发送消息
                                if (MyApplication.mWebSocket != null) {
                                    SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                                    socketMessageRequestBean.setType("entry");
                                    socketMessageRequestBean.setRoom_id(username.substring(9, username.length()) + "_" + LoginCheckUtils.getUserInfo().getId());
                                    MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                                    LogUtils.e("tttttttteeeee", "进入房间" + JSONUtils.toJsonString(socketMessageRequestBean));
                                }
                            }
                        });
                    } else {
                        //websocket发送消息
                        if (MyApplication.mWebSocket != null) {
                            SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                            socketMessageRequestBean.setType("entry");
                            socketMessageRequestBean.setRoom_id(LoginCheckUtils.getUserInfo().getId() + "_" + username.substring(9, username.length()));
                            MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                            LogUtils.e("tttttttteeeee", "进入房间" + JSONUtils.toJsonString(socketMessageRequestBean));
                        }
                    }

                    // Marks the call as running, so getCallTime ends the call instead of opening
                    // recharge when minutes reach zero.
                    isInCalling=true;

                    //结束通话音乐
                    mediaPlayer.stop();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //打开扬声器
                            if (!isHandsfreeState) {
                                openSpeakerOn();
                            }

                            chronometer.setVisibility(View.VISIBLE);
                            // A base of the current elapsedRealtime starts the display at 00:00,
                            // so totalSeconds counts from acceptance, not from when the screen
                            // opened.
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            chronometer.start();
                            String inCallText = getResources().getString(R.string.In_the_call);
                            tvConnectStatus.setText(inCallText);
                            callingState = CallingState.NORMAL;
                            tvAudioOpen.setVisibility(View.GONE);

                            //添加监听
                            PhoneStateManager.get(AudioActivity.this).addStateCallback(phoneStateCallback);

                            //开始记录通话消息
                            startAudio();
                        }
                    });
                    break;

                case NETWORK_UNSTABLE: //
                    LogUtils.e("vvvvvvvvvvvvvv", "444444444444444");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvConnectStatus.setVisibility(View.VISIBLE);
                            // ERROR_NO_DATA gets its own text; any other error shows the
                            // unstable-network text.
                            if (error == EMCallStateChangeListener.CallError.ERROR_NO_DATA) {
                                tvConnectStatus.setText("暂无通话数据");
                            } else {
                                tvConnectStatus.setText("网络不稳定");
                            }

                        }
                    });
                    break;
                case NETWORK_NORMAL: //
                    LogUtils.e("vvvvvvvvvvvvvv", "5555555555555555555");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // INVISIBLE rather than GONE keeps the layout from shifting when the
                            // status hides.
                            tvConnectStatus.setVisibility(View.INVISIBLE);
                        }
                    });

                    break;
                case VOICE_PAUSE:
                    LogUtils.e("vvvvvvvvvvvvvv", "66666666666666666");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "VOICE_PAUSE", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case VOICE_RESUME:
                    LogUtils.e("vvvvvvvvvvvvvv", "77777777777777777777");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "VOICE_RESUME", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case DISCONNECTED: // call is disconnected
                    LogUtils.e("vvvvvvvvvvvvvv", "888888888888888888");
                    // The unanswered timeout is no longer needed once the call has ended.
                    handler.removeCallbacks(timeoutHangup);
                    runOnUiThread(new Runnable() {

                        // Waits 200 ms, then decides on the UI thread. A totalSeconds of 0 saves
                        // the record and closes the screen; anything else settles through
                        // endAudio, which finishes the screen only when its request succeeds.
                        private void postDelayedCloseMsg() {
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Log.d("AAA", "CALL DISCONNETED");

                                            if (totalSeconds == 0) {
                                                //没有通话成功
                                                PhoneStateManager.get(AudioActivity.this).removeStateCallback(phoneStateCallback);
                                                saveCallRecord();
                                                finish();
                                            } else {
                                                //结算通话时长
                                                if (LoginCheckUtils.getUserInfo().getSex() == 0) {
                                                    //女主
                                                    endAudio();
                                                } else {
                                                    endAudio();
                                                }
                                            }
                                        }
                                    });
                                }
                            }, 200);
                        }

                        @Override
                        public void run() {
                            // Stopping the poll and the chronometer first freezes the duration
                            // text captured next and keeps a poll from hanging up again.
                            handler2.removeCallbacks(runnable);
                            chronometer.stop();
                            callDruationText = chronometer.getText().toString();
                            String st1 = getResources().getString(R.string.Refused);
                            String st7;
                            if (isInComingCall) {
                                st7 = getResources().getString(R.string.The_other_party_refused_to_accept1);
                            } else {
                                st7 = getResources().getString(R.string.The_other_party_refused_to_accept);
                            }
                            String st3 = getResources().getString(R.string.Connection_failure);
                            String st8 = getResources().getString(R.string.The_other_party_is_not_online);
                            String st4 = getResources().getString(R.string.The_other_is_on_the_phone_please);
                            String st5 = getResources().getString(R.string.The_other_party_did_not_answer_new);
                            String st6 = getResources().getString(R.string.hang_up);
                            final String st9 = getResources().getString(R.string.The_other_is_hang_up);
                            String st10 = getResources().getString(R.string.did_not_answer);
                            String st11 = getResources().getString(R.string.Has_been_cancelled);
                            final String st12 = getResources().getString(R.string.hang_up);
                            // SDK errors take priority. After them come the local flags in order:
                            // isRefused, isAnswered, isInComingCall, and finally callingState. For
                            // example, an incoming call that was neither answered nor declined
                            // ends as UNANSWERED with the did-not-answer text.
                            if (error == CallError.REJECTED) {
                                if (!isInComingCall) {
                                    callingState = CallingState.BEREFUSED;
                                } else {
                                    callingState = CallingState.REFUSED;
                                }
                                tvConnectStatus.setText(st7);
                            } else if (error == CallError.ERROR_TRANSPORT) {
                                tvConnectStatus.setText(st3);
                            } else if (error == CallError.ERROR_UNAVAILABLE) {
                                callingState = CallingState.OFFLINE;
                                tvConnectStatus.setText(st8);
                            } else if (error == CallError.ERROR_BUSY) {
                                callingState = CallingState.BUSY;
                                tvConnectStatus.setText(st4);
                            } else if (error == CallError.ERROR_NORESPONSE) {
                                callingState = CallingState.NO_RESPONSE;
                                tvConnectStatus.setText(st5);
                            } else if (error == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED
                                    || error == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                callingState = CallingState.VERSION_NOT_SAME;
                                tvConnectStatus.setText("通话协议版本不一致");
                            } else if (error == CallError.ERROR_SERVICE_NOT_ENABLE) {
                                callingState = CallingState.SERVICE_NOT_ENABLE;
                                tvConnectStatus.setText("service not enable");
                            } else if (error == CallError.ERROR_SERVICE_ARREARAGES) {
                                callingState = CallingState.SERVICE_ARREARAGES;
                                tvConnectStatus.setText("service arrearages");
                            } else if (error == CallError.ERROR_SERVICE_FORBIDDEN) {
                                callingState = CallingState.SERVICE_NOT_ENABLE;
                                tvConnectStatus.setText("service forbidden");
                            } else if (isRefused) {
                                callingState = CallingState.REFUSED;
                                tvConnectStatus.setText(st1);
                            } else if (isAnswered) {
                                callingState = CallingState.NORMAL;
                                if (endCallTriggerByMe) {
                                    tvConnectStatus.setText(st6);
                                } else {
                                    tvConnectStatus.setText(st9);
                                }
                            } else if (isInComingCall) {
                                callingState = CallingState.UNANSWERED;
                                tvConnectStatus.setText(st10);
                            } else {
                                // For an outgoing call, CANCELLED is used unless ACCEPTED already
                                // set callingState to NORMAL, in which case the hang-up text is
                                // shown.
                                if (callingState != CallingState.NORMAL) {
                                    callingState = CallingState.CANCELLED;
                                    tvConnectStatus.setText(st11);
                                } else {
                                    tvConnectStatus.setText(st12);
                                }
                            }

                            // Repeats the chosen status text as a toast.
                            ToastUtils.show(AudioActivity.this, tvConnectStatus.getText().toString());

                            postDelayedCloseMsg();
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };

    //电话状态监听
    PhoneStateManager.PhoneStateCallback phoneStateCallback = new PhoneStateManager.PhoneStateCallback() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // A phone call going off-hook pauses SDK voice transfer, and returning to idle resumes
            // it. isMuteState changes only when the SDK call does not throw, so a failed pause
            // leaves it false and the next off-hook tries again.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://空闲状态
                    // Resumes the voice that a phone call paused.
                    if (isMuteState) {
                        try {
                            EMClient.getInstance().callManager().resumeVoiceTransfer();
                            isMuteState = false;
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://接听状态
                    if (!isMuteState) {
                        try {
                            EMClient.getInstance().callManager().pauseVoiceTransfer();
                            isMuteState = true;
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The poll is cancelled first so no CALL_TIME request is queued for a destroyed screen.
        // The SDK listeners and receiver added in onCreate are removed after super.
        handler2.removeCallbacks(runnable);
        super.onDestroy();
        EMClient.getInstance().callManager().removeCallStateChangeListener(emCallStateChangeListener);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Loads the peer's nickname and avatar. Images load only if the activity is not finishing,
     * since the response may arrive after the screen closes.
     */
    private void getUserInfo() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", username.substring(9, username.length()))
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                tvUserName.setText(userInfoBean.getUser_nickname());

                // The background uses a placeholder; the avatar is loaded as a circle.
                if (!isFinishing()) {
                    GlideUtils.loadImage(AudioActivity.this, userInfoBean.getHead_img(), ivBg, R.mipmap.icon_audio_avatar);
                    GlideUtils.loadCircleImage(AudioActivity.this, userInfoBean.getHead_img(), ivAvatar);
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(AudioActivity.this, message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(AudioActivity.this, "服务器异常");
            }
        });
    }

    //挂机后结算是否通话成功和消耗的金额,同时跳到结束页面
    private void endAudio() {
        // Settles the call with call_no, the peer id and totalSeconds in seconds. On success it
        // stops the poll (sex-1 side), leaves the websocket room, removes the phone callback,
        // saves the record and opens EndCallActivity. On error only a toast is shown and the
        // screen stays open.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.AUDIO_PAY_FEE);
        builder.addParam("call_no", call_no);
        builder.addParam("other_uid", username.substring(9, username.length()))
                .addParam("duration", totalSeconds)
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                if (LoginCheckUtils.getUserInfo().getSex() == 1) {
                    handler2.removeCallbacks(runnable);
                }
                // After a logout broadcast, no leave_group message is sent over the websocket.
                // mWebSocket is null-checked here, like the entry message.
                if (!isExceptionEndCall && MyApplication.mWebSocket != null) {
                    SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                    socketMessageRequestBean.setType("leave_group");
                    socketMessageRequestBean.setUser_id("" + LoginCheckUtils.getUserInfo().getId());
                    MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                    LogUtils.e("tttttttteeeee", "发送离开房间===" + JSONUtils.toJsonString(socketMessageRequestBean));
                }
                EndCallBean endCallBean = JSONUtils.jsonString2Bean(data, EndCallBean.class);
                //移除监听
                PhoneStateManager.get(AudioActivity.this).removeStateCallback(phoneStateCallback);
                saveCallRecord();

                Bundle bundle = new Bundle();
                bundle.putString("userId", username.substring(9, username.length()));
                bundle.putString("money", endCallBean.getMoney());
                // The chronometer was stopped at disconnect, so this text is the final call
                // length.
                bundle.putString("duration", chronometer.getText().toString());
                MyApplication.openActivity(AudioActivity.this, EndCallActivity.class, bundle);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(AudioActivity.this, message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(AudioActivity.this, "服务器异常");
            }
        });
    }

    //通话开始，生成通话记录接口
    private void startAudio() {
        // Creates the call record once the call is accepted. Its call_no is stored for endAudio.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CALL_START)
                .addParam("other_uid", username.substring(9, username.length()))
                .addParam("type", "audio")
                .post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                CallStartBean callStartBean = JSONUtils.jsonString2Bean(data, CallStartBean.class);
                call_no = callStartBean.getCall_no();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(AudioActivity.this, message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(AudioActivity.this, "服务器异常");
            }
        });
    }

    /**
     * Ends the call on a logout broadcast with the same branches as the hang-up button.
     * isExceptionEndCall is set first so that settlement skips the websocket leave message.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isExceptionEndCall = true;
            if (isInComingCall) {
                if (isAnswered) {
                    endCallTriggerByMe = true;
                    handler.sendEmptyMessage(4);
                } else {
                    isRefused = true;
                    handler.sendEmptyMessage(3);
                }
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * 收到命令消息
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the newest message in the batch is inspected. If it has no giftBigImage
                // attribute, the URL stays empty.
                EMMessage message = messages.get(messages.size() - 1);
                String giftBigUrl = "";
                try {
                    giftBigUrl = message.getStringAttribute("giftBigImage");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) messages.get(messages.size() - 1).getBody();
                // Only the "sendGiftSuccess" action from sendGift triggers the animation. The body
                // is cast to a command body before the check.
                if (cmdMessageBody.action().equals("sendGiftSuccess")) {
                    giftShow(giftBigUrl);
                }
            }
        });
    }

    /**
     * No-op: ordinary, read, delivered, recalled and changed messages need no handling on this
     * screen.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    //礼物动画
    private void giftShow(String url) {
        // Scales the gift image from half to full size about its centre over 2000 ms. When the
        // animation ends, both the image and tvDesc are hidden again.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        animationSet.addAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvDesc.setVisibility(View.GONE);
                ivGiftAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A placeholder of 0 means no placeholder image. The view is made visible just before the
        // animation starts.
        GlideUtils.loadImage(this, url, ivGiftAnimation, 0);
        ivGiftAnimation.setVisibility(View.VISIBLE);
        ivGiftAnimation.startAnimation(animationSet);
        tvDesc.setVisibility(View.VISIBLE);
    }

}
