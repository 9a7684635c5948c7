/*
 * Runs one side of a video call on top of CallActivity, for either the caller or the callee, as
 * chosen by the Intent. onCreate registers a call-state listener and a message listener, starts
 * the looping ringtone, posts a 50-second timeout and sets up the beauty filter panel. The
 * call-state listener moves the screen through connecting, waiting, in-call and ended states:
 * ACCEPTED starts the chronometer, asks the backend for a call number and joins a websocket room,
 * and DISCONNECTED either finishes at once or bills the call through endVideo. The chronometer
 * tick hangs up when elapsed seconds reach totalTime, which the price lookup, balance checks and a
 * per-minute poll keep updating. Gifts and screenshot alerts travel to the peer as CMD messages.
 */
package com.obrara.benben.ui.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.hyphenate.media.EMCallSurfaceView;
import com.meihu.beautylibrary.MHSDK;
import com.meihu.beautylibrary.manager.MHBeautyManager;
import com.meihu.beautylibrary.render.filter.water.GLImageWatermarkFilter;
import com.meihu.beautylibrary.utils.ThemisUtil;
import com.meihu.phonebeautyui.ui.bean.FilterBean;
import com.meihu.phonebeautyui.ui.enums.FilterEnum;
import com.meihu.phonebeautyui.ui.interfaces.DefaultBeautyEffectListener;
import com.meihu.phonebeautyui.ui.interfaces.IBeautyViewHolder;
import com.meihu.phonebeautyui.ui.util.BitmapUtil;
import com.meihu.phonebeautyui.ui.views.BaseBeautyViewHolder;
import com.meihu.phonebeautyui.ui.views.BeautyDataModel;
import com.meihu.phonebeautyui.ui.views.BeautyViewHolderFactory;
import com.superrtc.sdk.VideoView;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.draveza.CameraRenderer;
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
import com.obrara.benben.utils.ScreenShotListenManager;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;
import com.obrara.commoncore.utils.StatusBarUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/*
 * 视频通话页面
 * */
public class VideoActivity extends CallActivity implements EMMessageListener, DefaultBeautyEffectListener {
    @BindView(R.id.local_surface)
    EMCallSurfaceView localSurface;
    @BindView(R.id.opposite_surface)
    EMCallSurfaceView oppositeSurface;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    Chronometer chronometer;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_gift_animation)
    ImageView ivGiftAnimation;
    @BindView(R.id.tv_connect_status)
    TextView tvConnectStatus;
    @BindView(R.id.iv_mianju)
    ImageView ivMianju;
    @BindView(R.id.iv_close_camare)
    ImageView ivCloseCamare;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_video_close)
    TextView tvVideoClose;
    @BindView(R.id.tv_video_open)
    TextView tvVideoOpen;
    @BindView(R.id.tv_video_liwu)
    TextView tvVideoLiwu;
    @BindView(R.id.llyt_video_operation)
    LinearLayout llytVideoOperation;
    @BindView(R.id.tv_video_change_camare)
    TextView tvVideoChangeCamare;
    @BindView(R.id.tv_other_name)
    TextView tvOtherName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_change_audio)
    View tvChangeAudio;
    Unbinder unbinder;
    /**
     * Set when this side ends the call: from the time limit, from the poll's zero-minute result,
     * or from the hang-up button or logout broadcast after the callee answered. In DISCONNECTED,
     * for an answered call, it chooses between the "hung up" text and the "other side hung up"
     * text.
     */
    private boolean endCallTriggerByMe = false;
    private boolean monitor = true;
    /**
     * -1 until ACCEPTED sets it to 0. changeCallView then toggles it between 0 (default surface
     * binding) and 1 (swapped binding).
     */
    private int surfaceState = -1;
    /**
     * Set to true only by the accept paths: tv_video_open, tv_change_audio, or getCallTime's
     * success callback. Hang-up and the logout receiver read it to choose between ending the call
     * (message 4) and rejecting it (message 3).
     */
    private boolean isAnswered;
    /**
     * Becomes true only in the ACCEPTED UI step. It tells getCallTime whether a zero balance
     * should end the call or open the recharge screen, and it tells onUserLeaveHint whether there
     * is video to pause.
     */
    private boolean isInCalling=false;
    private boolean isHandsfreeState;
    /**
     * The user's own mute choice. The phone-state callback skips its pause and resume calls while
     * this is true, so a phone call ending does not turn the user's audio back on.
     */
    private boolean isMuteState;
    /**
     * Elapsed call seconds, rewritten on every chronometer tick and sent to the backend as the
     * duration. It stays 0 if the chronometer never ticked, and DISCONNECTED relies on that to
     * skip billing.
     */
    private int totalSeconds=0;
    /**
     * Runs only the per-minute balance poll below. Removing the poll with
     * removeCallbacks(runnable) therefore leaves the inherited handler's messages untouched.
     */
    Handler handler2 = new Handler();

    private UserInfoBean userInfoBean;
    private String toOtherId;
    /**
     * Allowed call length in seconds, compared with totalSeconds on every tick. It starts at 120
     * and is replaced by minute*60 from getCallPrice, getCallTime or the poll; 3 minutes gives
     * 180.
     */
    private long totalTime=120;
    /**
     * Filled by startVideo's success callback after ACCEPTED, then sent by endVideo to identify
     * the billed call.
     */
    private String call_no = "";
    /**
     * The per-minute price text from getCallPrice, shown in tvPrice and parsed as a number when a
     * gift is chosen.
     */
    private String price = "";
    /**
     * The latest result of the per-minute poll. getCallTime uses its own local variable instead.
     */
    private CallTimeSuccessBean callTimeSuccessBean;
    private ScreenShotListenManager screenManager = null;
    /**
     * True while local video transfer is paused, either by the camera button or by answering
     * through tv_change_audio. On ACCEPTED a callee with this set keeps the local surface hidden.
     */
    private boolean isCloseCamera;
    /**
     * Set only by the logout broadcast. endVideo then skips sending the leave_group socket
     * message.
     */
    private boolean isExceptionEndCall = false;
    private AlertDialog dialog;
    private boolean isResume;

    /**
     * Created once by initMHBeautyManager and null until the beauty panel is built. Every effect
     * callback below checks it first.
     */
    private MHBeautyManager mhBeautyManager;
    //子线程
    private Thread beautyThread;
    /**
     * Rebuilt by setBeautyView, which releases any previous holder before creating the next one.
     */
    private BaseBeautyViewHolder beautyViewHolder;
    /**
     * Shown by the iv_mianju click and hidden by a click on the container itself.
     */
    private RelativeLayout beautyContainer;
    //主线程
    private Handler mHandler;
    //判断机型是否支持
    private int mDeviceLevel;
    /**
     * Delays DISCONNECTED's close-or-bill step by 200 ms, leaving the status toast and text on
     * screen briefly.
     */
    private Handler uiHandler;


    /**
     * Setup order matters. The renderer must exist before initBeautyView, views must be bound
     * before they are touched, and the call-state listener is added before this screen checks the
     * SDK's call state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initBeautyView because setBeautyView can run synchronously there, and
        // initMHBeautyManager hands the beauty manager to this renderer only if it is non-null.
        mCameraRenderer = new CameraRenderer(this);
        setContentView(R.layout.activity_video);
        // Listens for the logout action for the whole life of the activity. onDestroy unregisters
        // it, including after the early finish in the callee branch.
        registerReceiver(broadcastReceiver,new IntentFilter("com.benben.logout"));
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
        // The views are bound here. Every field below that touches a view, such as localSurface,
        // must come after this call.
        unbinder = ButterKnife.bind(this, this);
        callType = 1;
        // Keeps the screen on and lets the window show over, and dismiss, the lock screen, so an
        // incoming call can appear on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        /*-------------init beauty-------------------*/
        initBeautyView();
        /*-------------------------------------------*/
        username = getIntent().getExtras().getString("userId");
        // The "userId" extra holds the peer's prefixed chat id. Every substring(9) in this class
        // drops its first nine characters, the same length as the "jiongyuan" prefix that
        // getUserInfo and sendGift add back.
        isInComingCall = getIntent().getBooleanExtra("isComingCall", false);
        // Loads the peer's name and avatar asynchronously. The result fills the views whenever it
        // arrives, independent of the call state.
        getUserInfo();
        EMClient.getInstance().callManager().addCallStateChangeListener(emCallStateChangeListener);
        EMClient.getInstance().chatManager().addMessageListener(this);

        uiHandler = new Handler();
        // A fresh UUID for each activity instance, stored in the inherited msgid field.
        msgid = UUID.randomUUID().toString();
        // Both surfaces are SurfaceViews. These two calls draw the local preview above the
        // full-screen remote view instead of behind it.
        localSurface.setZOrderMediaOverlay(true);
        localSurface.setZOrderOnTop(true);
        // The ringtone loops until ACCEPTED stops it.
        mediaPlayer = MediaPlayer.create(this, R.raw.play_music);
        mediaPlayer.setLooping(true);//循环播放
        mediaPlayer.start();

        // The remote video fills the view and is cropped rather than letterboxed.
        oppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        // handle incoming call
        if (!isInComingCall) {
            // caller
            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
            // Message 0 on the inherited handler is sent only on the caller path.
            handler.sendEmptyMessage(0);

            ivAvatar.setVisibility(View.GONE);//正在显示摄像头数据
            localSurface.setVisibility(View.VISIBLE);//显示本地surface

        } else {
            // callee
            ivAvatar.setVisibility(View.VISIBLE);
            localSurface.setVisibility(View.GONE);

            // If the SDK reports no live call (IDLE or DISCONNECTED), the callee screen closes at
            // once. It skips the price lookup and the timeout; onDestroy still removes the
            // listeners registered above.
            if(EMClient.getInstance().callManager().getCallState()==EMCallStateChangeListener.CallState.IDLE
                    || EMClient.getInstance().callManager().getCallState()==EMCallStateChangeListener.CallState.DISCONNECTED){
              finish();
              return;
            }
            // The callee sees two accept buttons. tv_video_open accepts with the camera on, and
            // tv_change_audio accepts with local video paused. ACCEPTED hides both.
            tvChangeAudio.setVisibility(View.VISIBLE);
            tvVideoOpen.setVisibility(View.VISIBLE);
            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
        }

        getCallPrice();
        handler.removeCallbacks(timeoutHangup);
        // 50,000 ms, so the timeoutHangup task runs after 50 seconds unless ACCEPTED or
        // DISCONNECTED removes it first.
        handler.postDelayed(timeoutHangup, 50000);

        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                String[] split = chronometer.getText().toString().split(":");
                // The chronometer text is read as "MM:SS", so 02:05 gives 2*60+5 = 125 seconds.
                // Past an hour the text gains an hours field and is read as H:MM:SS.
                totalSeconds = split.length == 3
                        ? Integer.parseInt(split[0])*3600+Integer.parseInt(split[1])*60+Integer.parseInt(split[2])
                        : Integer.parseInt(split[0])*60+Integer.parseInt(split[1]);//总共通话的持续时间
                // An exact match fires once as the tick passes the limit. With totalTime 120 it
                // fires when the text reads 02:00. Message 4 is the same one the hang-up button
                // sends for an answered call.
                if(totalTime==totalSeconds){//到通话时间，挂断电话
                    endCallTriggerByMe=true;
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }


    /**
     * If the beauty SDK has finished verification, the panel is built now. Otherwise a
     * BeautyThread polls once a second and posts setBeautyView through mHandler when verification
     * ends. A failing device-level check is only logged, and mDeviceLevel keeps its default of 0.
     */
    private void initBeautyView() {
        beautyContainer = (RelativeLayout) findViewById(R.id.beauty_view_container);
        //主线程
        mHandler = new Handler(getMainLooper());
        try {
            mDeviceLevel = ThemisUtil.judgeDeviceLevel(this);
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.e("CallActivity", "judgeDeviceLevel error");
        }

        if (MHSDK.getInstance().isVerEnd()) {
            Log.e("yyyyyyyyyyyyyy", "wwwwwwwwwwwwwwwww");
            setBeautyView();
        } else {
            Log.e("yyyyyyyyyyyyyy", "iiiiiiiiiiiiiiiiiii");



            // Interrupting the old thread ends its polling loop without it posting setBeautyView,
            // so two panels are not built.
            if (beautyThread != null) {
                beautyThread.interrupt();
                beautyThread = null;
            }
            beautyThread = new BeautyThread(this);
            beautyThread.start();
        }
    }

    /**
     * The manager is created once and linked to the current view holder. The renderer receives it
     * on every call, so a holder rebuilt by setBeautyView and the renderer share the same
     * instance.
     */
    private void initMHBeautyManager() {
        if (mhBeautyManager == null) {
            mhBeautyManager = new MHBeautyManager(this, true);
            mhBeautyManager.setWatermarkRect(
                    new GLImageWatermarkFilter.CGRect(0.08f, 0.05f,
                            0.1f, 0, 0.1f));
            mhBeautyManager.setBeautyDataModel(BeautyDataModel.getInstance());

            // On the first call from setBeautyView the holder has just been created and is
            // non-null, so it is linked here. Later calls skip this whole block.
            if (beautyViewHolder != null) {
                beautyViewHolder.setMhBeautyManager(mhBeautyManager);
            }
        }

        //设置美颜渲染的manager
        if (mCameraRenderer != null) {
            mCameraRenderer.setMHBeautyManager(mhBeautyManager);
        }
    }

    /**
     * Builds the beauty panel into beautyContainer and registers this activity for effect
     * callbacks. The visibility listener shows the panel again whenever its own UI hides it, so
     * only the container clicks in onClick control whether it is visible. initMHBeautyManager runs
     * last, so the new holder gets the manager.
     */
    private void setBeautyView() {
        if (beautyViewHolder != null) {
            beautyViewHolder.release();
            beautyViewHolder = null;
        }

        beautyViewHolder = BeautyViewHolderFactory.getBeautyViewHolder(getApplicationContext(), beautyContainer);
        beautyViewHolder.show();
        beautyViewHolder.setEffectListener(this);

        //设置美颜回调，查看美颜按钮的状态
        beautyViewHolder.setVisibleListener(new IBeautyViewHolder.VisibleListener() {
            @Override
            public void onVisibleChanged(boolean visible) {//不给隐藏
                if (!visible) {
                    beautyViewHolder.show();
                }
            }
        });

        initMHBeautyManager();
    }



    /************************************* begin 美颜的滤镜或道具的监听******************************************/

    @Override
    public void onFilterChanged(FilterBean filterEnumBean) {
        // Effect callbacks can arrive before the manager exists, while the SDK is still verifying.
        // They are dropped then and not queued.
        if(mhBeautyManager == null){
            return;
        }

        FilterEnum filterEnum = filterEnumBean.getFilterEnum();
        // PRO_FILTER effects are applied by filter name as a dynamic filter. Every other enum
        // value is turned into a lookup bitmap first.
        if (filterEnum == FilterEnum.PRO_FILTER) {
            mhBeautyManager.changeDynamicFilter(filterEnumBean.getmFilterName());
        } else {
            Bitmap filterBitmap = BitmapUtil.getFilterBitmap(this, filterEnum);
            mhBeautyManager.setFilter(filterBitmap);
        }
    }

    @Override
    public void onMeiBaiChanged(int progress) {
        if (mhBeautyManager != null) {
            mhBeautyManager.setSkinWhiting(progress);
        }
    }

    @Override
    public void onMoPiChanged(int progress) {
        if (mhBeautyManager != null) {
            mhBeautyManager.setSkinSmooth(progress);
        }
    }

    @Override
    public void onFengNenChanged(int progress) {
        if (mhBeautyManager != null) {
            mhBeautyManager.setSkinTenderness(progress);
        }
    }

    /**
     * 原图，将美白，磨皮，粉嫩都置0
     */
    @Override
    public void onBeautyOrigin() {
        if (mhBeautyManager != null) {
            mhBeautyManager.setSkinWhiting(0);
            mhBeautyManager.setSkinSmooth(0);
            mhBeautyManager.setSkinTenderness(0);
        }
    }

    /************************************* end 美颜的滤镜或道具的监听******************************************/

    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // Only the sex-1 side schedules this poll, from ACCEPTED, so this user is sent as
            // male_uid and the peer as female_uid. A zero-minute reply ends the call. Any other
            // reply sets totalTime to minute*60 (for example 4 gives 240), which the tick listener
            // compares with elapsed seconds. Errors and failures are ignored, and the next poll
            // still runs a minute later.
            BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CALL_TIME)
                .addParam("male_uid",LoginCheckUtils.getUserInfo().getUser_id())
                .addParam("female_uid",username.substring(9,username.length()))
                .addParam("type","video")
                .post().build().enqueue(VideoActivity.this, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String result, String message) {
                    callTimeSuccessBean = JSONUtils.jsonString2Bean(result, CallTimeSuccessBean.class);
                    if(callTimeSuccessBean.getMinute()==0){
                        endCallTriggerByMe=true;
                        handler.sendEmptyMessage(4);
                    }else{
                        totalTime=callTimeSuccessBean.getMinute()*60;
                    }
                }

                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            });
            // The task reschedules itself every 60 seconds for as long as it is not removed. It is
            // removed when the call disconnects, in endVideo's success callback, and in onDestroy.
            handler2.postDelayed(runnable,60*1000);
        }
    };

    /**
     * UI changes in each case are posted with runOnUiThread. The timeout removal and the poll
     * start in ACCEPTED, and the timeout removal in DISCONNECTED, run on the thread that delivered
     * the callback.
     */
    EMCallStateChangeListener emCallStateChangeListener = new EMCallStateChangeListener() {

        @Override
        public void onCallStateChanged(CallState callState, final CallError error) {
            switch (callState) {
                // While connecting, both video surfaces are hidden and the peer's avatar and
                // blurred background are shown.
                case CONNECTING: // is connecting
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tvConnectStatus.setText(R.string.Are_connected_to_each_other);
                            ivBg.setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.VISIBLE);
                            oppositeSurface.setVisibility(View.GONE);
                            localSurface.setVisibility(View.GONE);
                            ivAvatar.setVisibility(View.VISIBLE);
                        }

                    });
                    break;

                // The status text depends on the role. The callee is told they are being invited,
                // and the caller is told to wait for an answer.
                case CONNECTED: // connected to the callee side
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isInComingCall) {
                                tvConnectStatus.setText("对方邀请你进行视频通话...");
                            } else {
                                tvConnectStatus.setText("等待对方接听...");
                            }
                            ivBg.setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.VISIBLE);
                            oppositeSurface.setVisibility(View.GONE);
                            localSurface.setVisibility(View.GONE);
                            ivAvatar.setVisibility(View.VISIBLE);
                        }
                    });
                    break;

                // surfaceState 0 enables swapping views by tapping the local surface. The timeout
                // is cancelled because the call was answered within 50 seconds.
                case ACCEPTED: // call is accepted
                    surfaceState = 0;
                    handler.removeCallbacks(timeoutHangup);//取消挂断通话的任务
                    // The sex-1 side starts the balance poll immediately (post, not postDelayed),
                    // shows the gift button and joins the room. In both branches the sex-1 party's
                    // own id comes after the underscore. With self "A" and peer "B", the sex-1
                    // side sends "B_A", and the other side builds its id first and the peer
                    // second.
                    if(LoginCheckUtils.getUserInfo().getSex() == 1){
                        handler2.post(runnable);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvVideoLiwu.setVisibility(View.VISIBLE);
                                if(MyApplication.mWebSocket!=null){//进入房间===>各种类型的type
                                    SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                                    socketMessageRequestBean.setType("entry");
                                    socketMessageRequestBean.setRoom_id(username.substring(9,username.length())+"_"+LoginCheckUtils.getUserInfo().getId());
                                    MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                                    LogUtils.e("tttttttteeeee","进入房间"+JSONUtils.toJsonString(socketMessageRequestBean));
                                }
                            }
                        });
                    }else{
                        if(MyApplication.mWebSocket!=null){//进入房间===>各种类型的type
                            SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                            socketMessageRequestBean.setType("entry");
                            socketMessageRequestBean.setRoom_id(LoginCheckUtils.getUserInfo().getId()+"_"+username.substring(9,username.length()));
                            MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                            LogUtils.e("tttttttteeeee","进入房间"+JSONUtils.toJsonString(socketMessageRequestBean));
                        }
                    }

                    // Any screenshot taken during the call sends an "other_screen" CMD message.
                    // The peer's onCmdMessageReceived turns it into a warning toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            screenManager = ScreenShotListenManager.newInstance(VideoActivity.this);
                            screenManager.startListen();
                            screenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                                @Override
                                public void onShot(String imagePath) {
                                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                                    EMCmdMessageBody cmdBody = new EMCmdMessageBody("other_screen");
                                    message.setTo(username);
                                    message.addBody(cmdBody);
                                    EMClient.getInstance().chatManager().sendMessage(message);

                                }
                            });
                            ivAvatar.setVisibility(View.GONE);//正在显示摄像头数据
                            // A callee who answered through tv_change_audio has isCloseCamera set,
                            // so their local preview stays hidden.
                            if (isInComingCall && isCloseCamera){
                                localSurface.setVisibility(View.GONE);
                            }else {
                                localSurface.setVisibility(View.VISIBLE);//显示本地surface
                            }
                            ivBg.setVisibility(View.GONE);//正在显示摄像头数据
                            viewBg.setVisibility(View.GONE);//正在显示摄像头数据
                            oppositeSurface.setVisibility(View.VISIBLE);

                            openSpeakerOn();
                            isHandsfreeState = true;
                            isInCalling = true;
                            chronometer.setVisibility(View.VISIBLE);
                            tvVideoChangeCamare.setVisibility(View.VISIBLE);
                            llytVideoOperation.setVisibility(View.VISIBLE);
                            tvVideoOpen.setVisibility(View.GONE);
                            tvChangeAudio.setVisibility(View.GONE);
                            // The base resets to now, so the call time, and so the billing
                            // duration, counts from acceptance and not from when ringing began.
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            chronometer.start();
                            callingState = CallingState.NORMAL;
                            tvConnectStatus.setText("通话中...");
                            // The phone-state callback is active only while in a call. Both
                            // DISCONNECTED's zero-second path and endVideo's success callback
                            // remove it.
                            PhoneStateManager.get(VideoActivity.this).addStateCallback(phoneStateCallback);
                            // The ringtone stops only here, so it keeps looping if a call ends
                            // without ever reaching ACCEPTED.
                            mediaPlayer.stop();
                            // Asks the backend for a call number. endVideo later sends it back to
                            // bill the call.
                            startVideo();
                        }
                    });
                    break;

                // The three network states change only the status line. NETWORK_NORMAL makes it
                // INVISIBLE, which keeps its layout space.
                case NETWORK_DISCONNECTED:
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tvConnectStatus.setVisibility(View.VISIBLE);
                            tvConnectStatus.setText(R.string.network_unavailable);
                        }
                    });
                    break;

                case NETWORK_UNSTABLE:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvConnectStatus.setVisibility(View.VISIBLE);
                            if (error == EMCallStateChangeListener.CallError.ERROR_NO_DATA) {
                                tvConnectStatus.setText("没有通话数据");
                            } else {
                                tvConnectStatus.setText("网络不稳定");
                            }
                        }

                    });

                    break;
                case NETWORK_NORMAL:
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tvConnectStatus.setVisibility(View.INVISIBLE);
                        }
                    });
                    break;
                // The peer paused its video. The surfaces are rebound in the default
                // local/opposite order and the remote view is hidden until VIDEO_RESUME.
                case VIDEO_PAUSE:
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
                            oppositeSurface.setVisibility(View.GONE);
                            ToastUtils.show(VideoActivity.this,"对方关闭摄像头");
                        }
                    });
                    break;
                case VIDEO_RESUME:
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
                            oppositeSurface.setVisibility(View.VISIBLE);
                            ToastUtils.show(VideoActivity.this,"对方开启摄像头");
                        }
                    });
                    break;
                case VOICE_PAUSE:
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.show(VideoActivity.this,"对方开启静音模式");
                        }
                    });
                    break;
                case VOICE_RESUME:
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.show(VideoActivity.this,"对方关闭静音模式");
                        }

                    });
                    break;

                // The timeout is removed at once. Everything else runs on the UI thread: it stops
                // the poll and the chronometer, picks a status text and ending state from the
                // error, toasts it, and then schedules the close.
                case DISCONNECTED: // call is disconnected
                    handler.removeCallbacks(timeoutHangup);
                    runOnUiThread(new Runnable() {

                        // After 200 ms it removes the inherited call-state listener. With zero
                        // seconds it saves the record and finishes without billing; with more,
                        // endVideo bills the call and opens the summary screen. A call rejected
                        // before answering never ticks, so totalSeconds is 0 and nothing is
                        // charged.
                        private void postDelayedCloseMsg() {
                            uiHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    removeCallStateListener();
                                    if(totalSeconds==0){//即使创建了但是没有接通或者接通过立马拒绝，不收费==》如果没有连接成功也不跳转界面
                                        PhoneStateManager.get(VideoActivity.this).removeStateCallback(phoneStateCallback);
                                        saveCallRecord();
                                        finish();
                                    }else{
                                        if(LoginCheckUtils.getUserInfo().getSex()==0){
                                            endVideo();
                                        }else{
                                            endVideo();
                                        }
                                    }
                                }
                            }, 200);
                        }

                        @Override
                        public void run() {
                            // Stopped here as well as in endVideo, so the poll cannot end a call
                            // that is already over.
                            handler2.removeCallbacks(runnable);
                            chronometer.stop();
                            // Kept in the inherited callDruationText after the stop, so the text
                            // no longer changes.
                            callDruationText = chronometer.getText().toString();

                            String s1 = isInComingCall?getResources().getString(R.string.The_other_party_refused_to_accept1):getResources().getString(R.string.The_other_party_refused_to_accept);
                            String s2 = getResources().getString(R.string.Connection_failure);
                            String s3 =getResources().getString(R.string.The_other_party_is_not_online);
                            String s4 =getResources().getString(R.string.The_other_is_on_the_phone_please);
                            String s5 =getResources().getString(R.string.The_other_party_did_not_answer);
                            String s6 =getResources().getString(R.string.hang_up);
                            String s7 =getResources().getString(R.string.The_other_is_hang_up);
                            String s8 =getResources().getString(R.string.did_not_answer);
                            String s9 =getResources().getString(R.string.Has_been_cancelled);
                            String s10 =getResources().getString(R.string.Refused);

                            // SDK errors are checked first. Only when the error matches none of
                            // them do the local flags (isRefused, isAnswered, endCallTriggerByMe,
                            // role) decide the text.
                            if (error == CallError.REJECTED) {
                                if (!isInComingCall) {
                                    callingState = CallingState.BEREFUSED;
                                } else {
                                    callingState = CallingState.REFUSED;
                                }
                                tvConnectStatus.setText(s1);
                            } else if (error == CallError.ERROR_TRANSPORT) {
                                tvConnectStatus.setText(s2);
                            } else if (error == CallError.ERROR_UNAVAILABLE) {
                                callingState = CallingState.OFFLINE;
                                tvConnectStatus.setText(s3);
                            } else if (error == CallError.ERROR_BUSY) {
                                callingState = CallingState.BUSY;
                                tvConnectStatus.setText(s4);
                            } else if (error == CallError.ERROR_NORESPONSE) {
                                callingState = CallingState.NO_RESPONSE;
                                tvConnectStatus.setText(s5);
                            } else if (error == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED ||
                                    error == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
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
                            } else {
                                // isRefused is set by the callee's reject button or by the logout
                                // receiver before the call is answered.
                                if (isRefused) {
                                    callingState = CallingState.REFUSED;
                                    tvConnectStatus.setText(s10);
                                } else if (isAnswered) {
                                    callingState = CallingState.NORMAL;
                                    if (endCallTriggerByMe) {
                                        tvConnectStatus.setText(s6);
                                    } else {
                                        tvConnectStatus.setText(s7);
                                    }
                                } else {
                                    if (isInComingCall) {
                                        callingState = CallingState.UNANSWERED;
                                        tvConnectStatus.setText(s8);
                                    } else {
                                        // A caller whose call reached ACCEPTED has callingState
                                        // NORMAL while isAnswered is still false, so the call
                                        // lands here and shows "hung up". A caller who ends the
                                        // call before acceptance is marked CANCELLED.
                                        if (callingState != CallingState.NORMAL) {
                                            callingState = CallingState.CANCELLED;
                                            tvConnectStatus.setText(s9);
                                        } else {
                                            tvConnectStatus.setText(s6);
                                        }
                                    }
                                }
                            }
                            // The same text is both left in the status line and shown as a toast.
                            ToastUtils.show(VideoActivity.this, tvConnectStatus.getText().toString());
                            postDelayedCloseMsg();
                        }

                    });
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Reacts to ordinary phone calls during the video call. OFFHOOK pauses voice and video
     * transfer, and IDLE resumes both. Each SDK call has its own try, so a failure in one does not
     * skip the other. Registered on ACCEPTED.
     */
    PhoneStateManager.PhoneStateCallback phoneStateCallback=new PhoneStateManager.PhoneStateCallback() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                // Skipped while the user has muted, so a phone call ending does not resume audio
                // the user turned off.
                if(!isMuteState){
                    try {
                        EMClient.getInstance().callManager().resumeVoiceTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    try {
                        EMClient.getInstance().callManager().resumeVideoTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if(!isMuteState){
                    try {
                        EMClient.getInstance().callManager().pauseVoiceTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    try {
                        EMClient.getInstance().callManager().pauseVideoTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Registered for the logout action in onCreate. It ends the call along the same paths as the
     * hang-up button.
     */
    BroadcastReceiver broadcastReceiver =new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // Flags the end as abnormal so endVideo does not send leave_group.
            isExceptionEndCall =true;
            if (isInComingCall) {
                if (isAnswered) {
                    endCallTriggerByMe=true;
                    handler.sendEmptyMessage(4);
                } else {
                    isRefused = true;
                    // Message 3 is the reject path, also used by the callee's hang-up button
                    // before answering.
                    handler.sendEmptyMessage(3);
                }
            } else {
                // On the caller side endCallTriggerByMe is not set here, matching the caller
                // branch of the hang-up button.
                handler.sendEmptyMessage(4);
            }

        }
    };


    /**
     * Removes the inherited callStateListener. The emCallStateChangeListener registered in
     * onCreate is removed in onDestroy.
     */
    void removeCallStateListener() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
    }

    /**
     * A tap on the beauty container hides the panel, and a tap on the local preview swaps which
     * surface shows which video.
     */
    @OnClick({R.id.beauty_view_container,R.id.iv_mianju, R.id.iv_close_camare, R.id.iv_voice, R.id.tv_video_close, R.id.tv_video_open,R.id.tv_video_liwu,R.id.tv_video_change_camare,R.id.tv_change_audio,R.id.local_surface})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mianju:
                //显示美颜贴纸界面
                beautyContainer.setVisibility(View.VISIBLE);
                if (beautyViewHolder != null) {
                    beautyViewHolder.showTiezhi();
                }
                break;
            case R.id.beauty_view_container:
                //隐藏美颜贴纸界面
                beautyContainer.setVisibility(View.GONE);
                break;
            case R.id.local_surface:
                changeCallView();
                break;
            // isCloseCamera flips even if the SDK call throws, but the icon and the local surface
            // change only when the SDK calls succeed. The switch-camera button is hidden while
            // video is paused.
            case R.id.iv_close_camare://视频时关闭摄像头
                if(isCloseCamera){
                    try {
                        EMClient.getInstance().callManager().resumeVideoTransfer();
                        EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
                        localSurface.setVisibility(View.VISIBLE);
                        ivCloseCamare.setImageResource(R.mipmap.icon_video_close_camare);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    isCloseCamera = false;
                    tvVideoChangeCamare.setVisibility(View.VISIBLE);
                }else{
                    try {
                        EMClient.getInstance().callManager().pauseVideoTransfer();
                        EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
                        localSurface.setVisibility(View.GONE);
                        ivCloseCamare.setImageResource(R.mipmap.icon_open_camera);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    isCloseCamera = true;
                    tvVideoChangeCamare.setVisibility(View.GONE);
                }
                break;
            // Mute toggles voice transfer only. As with the camera, the flag flips even when the
            // SDK call throws, while the icon changes only on success.
            case R.id.iv_voice:
                if (isMuteState) {
                    // resume voice transfer
                    try {
                        EMClient.getInstance().callManager().resumeVoiceTransfer();
                        ivVoice.setImageResource(R.mipmap.icon_video_jingyin);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                    isMuteState = false;
                } else {
                    // pause voice transfer
                    try {
                        EMClient.getInstance().callManager().pauseVoiceTransfer();
                        ivVoice.setImageResource(R.mipmap.icon_open_voice);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                    isMuteState = true;
                }
                break;

            // Message 6 follows the renderer's camera switch. The renderer is null-checked, and
            // the message is sent either way.
            case R.id.tv_video_change_camare://视频时切换摄像头
                if(mCameraRenderer!= null){
                    mCameraRenderer.switchCamera();
                }
                handler.sendEmptyMessage(6);
                break;
            // Accepts the call with the camera off. A sex-1 callee must first pass getCallTime's
            // balance check, whose success callback performs the accept steps, while other users
            // accept at once through message 2. The video pause below runs whichever way the check
            // turns out.
            case R.id.tv_change_audio://切换语音通话
                localSurface.setVisibility(View.GONE);
                if(LoginCheckUtils.getUserInfo().getSex() == 1){
                    getCallTime();
                }else{
                    tvVideoOpen.setEnabled(false);
                    openSpeakerOn();
                    handler.sendEmptyMessage(2);
                    isAnswered = true;
                    isHandsfreeState = true;
                }
                try {
                    EMClient.getInstance().callManager().pauseVideoTransfer();
                    EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
                    localSurface.setVisibility(View.GONE);
                    ivCloseCamare.setImageResource(R.mipmap.icon_open_camera);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // Set so that ACCEPTED keeps the callee's local preview hidden.
                isCloseCamera = true;
                tvVideoChangeCamare.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_video_close://挂断通话
                // Disabled at once, so a second tap cannot send another end message. The button is
                // not enabled again in this class.
                tvVideoClose.setEnabled(false);
                if (isInComingCall) { // 接听方挂断通话
                    if (isAnswered) { // 已接听，点击挂断
                        endCallTriggerByMe=true;
                        handler.sendEmptyMessage(4);
                    } else { // 拒绝接听
                        isRefused = true;
                        handler.sendEmptyMessage(3);
                    }
                } else { // 本方挂断
                    handler.sendEmptyMessage(4);
                }
                break;
            // Same accept flow as tv_change_audio but with the local preview shown and video
            // transfer left running.
            case R.id.tv_video_open://打开免提

                localSurface.setVisibility(View.VISIBLE);
                if(LoginCheckUtils.getUserInfo().getSex() == 1){
                    getCallTime();
                }else{
                    tvVideoOpen.setEnabled(false);
                    openSpeakerOn();
                    handler.sendEmptyMessage(2);
                    isAnswered = true;
                    isHandsfreeState = true;
                }
                break;

            case R.id.tv_video_liwu://送礼物
                getSystemGiftList();
                break;
            default:
                break;
        }
    }

    /**
     * Before ACCEPTED surfaceState is -1, so a tap takes the else branch and sets the default
     * binding (state 0). After that each tap swaps local and remote between the two surfaces.
     */
    private void changeCallView() {
        if (surfaceState == 0) {
            surfaceState = 1;
            EMClient.getInstance().callManager().setSurfaceView(oppositeSurface, localSurface);
        } else {
            surfaceState = 0;
            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
        }
    }

    /**
     * Balance check before a sex-1 callee accepts. On success it sets totalTime and performs the
     * accept steps. With zero minutes it ends the call if one is running, and otherwise opens the
     * recharge screen and leaves the call unaccepted.
     */
    private void getCallTime(){
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CALL_TIME)
                .addParam("male_uid", LoginCheckUtils.getUserInfo().getUser_id())
                .addParam("female_uid",username.substring(9,username.length()))
                .addParam("type","video")
                .post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String message) {
                CallTimeSuccessBean callTimeSuccessBean = JSONUtils.jsonString2Bean(result, CallTimeSuccessBean.class);
                // minute 0 before acceptance means the user cannot pay for even one minute, so
                // accepting is refused.
                if(callTimeSuccessBean.getMinute()==0){
                    if(isInCalling){
                        endCallTriggerByMe=true;
                        handler.sendEmptyMessage(4);
                    }else{
                        MyApplication.openActivity(VideoActivity.this,RechargeActivity.class);
                    }
                }else{
                    totalTime=callTimeSuccessBean.getMinute()*60;
                    tvVideoOpen.setEnabled(false);
                    openSpeakerOn();
                    handler.sendEmptyMessage(2);
                    isAnswered = true;
                    isHandsfreeState = true;
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(VideoActivity.this,message);
                // An error with code 0 also opens recharge, after the message is toasted.
                if(code==0){
                    MyApplication.openActivity(VideoActivity.this,RechargeActivity.class);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Stops the poll first, then disposes both renderers before dropping the surface references.
     * It then removes the SDK listeners and the screenshot listener, clears stickers, unregisters
     * the logout receiver, and calls super last.
     */
    @Override
    protected void onDestroy() {
        stopMonitor();
        handler2.removeCallbacks(runnable);
        localSurface.getRenderer().dispose();
        localSurface = null;
        oppositeSurface.getRenderer().dispose();
        oppositeSurface = null;
        EMClient.getInstance().callManager().removeCallStateChangeListener(emCallStateChangeListener);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        if(screenManager!=null){
            screenManager.stopListen();
        }
        if (beautyViewHolder != null) {
            beautyViewHolder.clearSticker();
        }
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Captures the displayed duration into callDruationText before the inherited back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        callDruationText = chronometer.getText().toString();
        super.onBackPressed();
    }

    void stopMonitor() {
        monitor = false;
    }

    /**
     * Leaving with Home during a call pauses sending local video. Nothing here resumes it; the
     * camera button or the phone-state callback's IDLE case does.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if(isInCalling){
            try {
                EMClient.getInstance().callManager().pauseVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both sides query CALL_TIME with the sex-1 party as male_uid. A sex-1 user sends their own id
     * as male_uid, and anyone else sends the peer's. On success it shows "price coins/minute",
     * sets totalTime to minute*60 and stores price. Errors leave totalTime at 120 and price
     * unparsed.
     */
    private void getCallPrice(){
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CALL_TIME);
        if(LoginCheckUtils.getUserInfo().getSex() == 1){
            builder.addParam("male_uid",LoginCheckUtils.getUserInfo().getUser_id())
                    .addParam("female_uid",username.substring(9,username.length()));
        }else{
            builder.addParam("male_uid",username.substring(9,username.length()))
                    .addParam("female_uid",LoginCheckUtils.getUserInfo().getUser_id());
        }
        builder.addParam("type","video")
                .post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String message) {
                CallTimeSuccessBean callTimeSuccessBean = JSONUtils.jsonString2Bean(result, CallTimeSuccessBean.class);
                tvPrice.setText(callTimeSuccessBean.getPrice()+"币/分钟");
                totalTime=callTimeSuccessBean.getMinute()*60;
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
    /**
     * Fetches the gift list on every tap and opens a new bottom popup for each result. Error
     * messages and network failures are shown as toasts.
     */
    private void getSystemGiftList(){
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SYSTEM_GIFT_LIST)
                .post().json().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String message) {
                List<SystemGiftBean> systemGiftBeans =JSONUtils.jsonString2Beans(result,SystemGiftBean.class);
                LiveGiftListPopupWindow selectLiWuPopupWindow = new LiveGiftListPopupWindow(VideoActivity.this, systemGiftBeans);
                selectLiWuPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                selectLiWuPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                selectLiWuPopupWindow.setOnButtonClickListener(new LiveGiftListPopupWindow.OnButtonClickListener() {
                    @Override
                    public void OnClickSelectGiftInfo(SystemGiftBean systemGiftBean) {
                        selectLiWuPopupWindow.dismiss();
                        // Coins already used are estimated as whole started minutes times the
                        // per-minute price, plus the gift cost. At 130 seconds, price 10 and a
                        // 50-coin gift, that is (2+1)*10+50 = 80, which must be strictly below the
                        // current balance. price stays "" until getCallPrice succeeds; until then
                        // the gift is not sent.
                        double pricePerMinute;
                        try {
                            pricePerMinute = Double.parseDouble(price);
                        } catch (NumberFormatException e) {
                            ToastUtils.show(VideoActivity.this,"服务器异常");
                            return;
                        }
                        if(((totalSeconds/60)+1)*pricePerMinute+systemGiftBean.getCoin()<selectLiWuPopupWindow.getCurrentMoney()){
                            sendGift(username.substring(9, username.length()),systemGiftBean);
                        }else{
                            ToastUtils.show(VideoActivity.this,"金币不足，无法送礼物");
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(VideoActivity.this,message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(VideoActivity.this,"服务器异常");
            }
        });
    }

    /**
     * Runs after the server accepts the gift. It sends a CMD "sendGiftSuccess" to the peer's call
     * id so the peer animates the gift, and a CUSTOM "sendGift" message with name and images to
     * the rebuilt chat id. It then broadcasts a message-list refresh and plays the animation
     * locally.
     */
    private void sendGift(String to_user_id, SystemGiftBean systemGiftBean){
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SEND_GIFT)
                .addParam("gift_id",systemGiftBean.getId())
                .addParam("to_user_id",to_user_id)
                .post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String message) {
                ToastUtils.show(VideoActivity.this,message);
                // Carries only the large image, which is what the peer's onCmdMessageReceived
                // reads.
                EMMessage message2 = EMMessage.createSendMessage(EMMessage.Type.CMD);
                message2.setAttribute("giftBigImage",systemGiftBean.getImages());
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("sendGiftSuccess");
                message2.setTo(username);
                message2.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(message2);

                // to_user_id is already stripped of its prefix, so the recipient id is rebuilt
                // here with "jiongyuan".
                EMMessage message1 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                EMCustomMessageBody body = new EMCustomMessageBody("sendGift");
                Map<String,String> params = new HashMap<>();
                params.put("giftName",systemGiftBean.getName());
                params.put("giftImage",systemGiftBean.getImage());
                params.put("giftBigImage",systemGiftBean.getImages());
                body.setParams(params);
                message1.addBody(body);
                message1.setTo("jiongyuan"+to_user_id);
                EMClient.getInstance().chatManager().sendMessage(message1);
                sendBroadcast(new Intent("com.benben.refreshMessage"));
                tvDesc.setText("礼物发送成功");
                giftShow(systemGiftBean.getImages());

            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(VideoActivity.this,message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(VideoActivity.this,"服务器异常");
            }
        });
    }
    /**
     * The peer id sent is username without its first nine characters. On success it fills the
     * name, sets the background with a default avatar, and loads the round avatar.
     */
    private void getUserInfo(){
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id",username.substring(9,username.length()))
                .post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String message) {
                userInfoBean =JSONUtils.jsonString2Bean(result,UserInfoBean.class);
                tvOtherName.setText(userInfoBean.getUser_nickname());
                // Stored with the same prefix that username carries.
                toOtherId = "jiongyuan"+userInfoBean.getUser_id();
                GlideUtils.loadImage(VideoActivity.this,userInfoBean.getHead_img(),ivBg,R.mipmap.icon_audio_avatar);
                GlideUtils.loadCircleImage(VideoActivity.this,userInfoBean.getHead_img(),ivAvatar);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(VideoActivity.this,message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(VideoActivity.this,"服务器异常");
            }
        });
    }

    /**
     * Bills the call with call_no, the peer id and totalSeconds. On success it leaves the socket
     * room unless logout ended the call, removes the phone-state callback, saves the record, and
     * opens EndCallActivity with the peer id, the charged money and the chronometer text. On error
     * or failure it only toasts, and the activity stays open.
     */
    private void endVideo(){
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.VIDEO_PAY_FEE);
        builder.addParam("call_no",call_no);
        builder.addParam("other_uid",username.substring(9,username.length()))
                .addParam("duration",totalSeconds)
                .post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String message) {
                // Only the sex-1 side ever posts the poll, so only that side removes it here.
                if(LoginCheckUtils.getUserInfo().getSex() == 1){
                    handler2.removeCallbacks(runnable);
                }
                // MyApplication.mWebSocket is checked for null here as on ACCEPTED.
                if(!isExceptionEndCall && MyApplication.mWebSocket!=null){
                    SocketMessageRequestBean socketMessageRequestBean = new SocketMessageRequestBean();
                    socketMessageRequestBean.setType("leave_group");
                    socketMessageRequestBean.setUser_id(LoginCheckUtils.getUserInfo().getId()+"");
                    MyApplication.mWebSocket.send(JSONUtils.toJsonString(socketMessageRequestBean));
                    LogUtils.e("tttttttteeeee","发送离开房间==="+JSONUtils.toJsonString(socketMessageRequestBean));
                }
                // money comes from the server reply, not from totalSeconds and price.
                EndCallBean endCallBean = JSONUtils.jsonString2Bean(result,EndCallBean.class);
                PhoneStateManager.get(VideoActivity.this).removeStateCallback(phoneStateCallback);
                saveCallRecord();
                Bundle bundle = new Bundle();
                bundle.putString("userId",username.substring(9,username.length()));
                bundle.putString("money",endCallBean.getMoney());
                bundle.putString("duration",chronometer.getText().toString());
                MyApplication.openActivity(VideoActivity.this,EndCallActivity.class,bundle);
                VideoActivity.this.finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(VideoActivity.this,message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(VideoActivity.this,"服务器异常");
            }
        });
    }

    /**
     * Called once from ACCEPTED. Its reply supplies call_no, which endVideo sends when billing.
     */
    private void startVideo(){
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CALL_START)
                .addParam("other_uid",username.substring(9,username.length()))
                .addParam("type","video")
                .post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String message) {
                CallStartBean callStartBean = JSONUtils.jsonString2Bean(result,CallStartBean.class);
                call_no = callStartBean.getCall_no();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(VideoActivity.this,message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(VideoActivity.this,"服务器异常");
            }
        });
    }


    @Override
    public void onMessageReceived(List<EMMessage> list) {

    }

    /**
     * Only the last message in each batch is read; earlier ones in the same batch are skipped. Its
     * body is cast to a CMD body. "sendGiftSuccess" plays the gift animation with the sender's
     * large image, and "other_screen" warns that the peer took a screenshot.
     */
    @Override
    public void onCmdMessageReceived(final List<EMMessage> list) {
        LogUtils.e("nnnnnnnnnnnnn","33333333333333333");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String action = ((EMCmdMessageBody)list.get(list.size() - 1).getBody()).action();//获取自定义action
                if (action.equals("sendGiftSuccess")){
                    String giftBigImage ="";
                    try {
                        // If the attribute is missing, the exception is logged and the animation
                        // still runs with the initial value of giftBigImage.
                        giftBigImage = list.get(list.size()-1).getStringAttribute("giftBigImage");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    giftShow(giftBigImage);
                }else if(action.equals("other_screen")){
                    ToastUtils.show(VideoActivity.this,"对方正在截图，请注意");
                }
            }
        });
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }
    /**
     * Shows the gift image and tvDesc, then grows the image from half size to full size about its
     * centre over 2000 ms. When the animation ends, both views are hidden again.
     */
    private void giftShow(String giftImage){
        AnimationSet animationSet = new AnimationSet(true);
        // The pivot is 0.5 of the view's own width and height, so the image grows from its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f,1f,0.5f,1f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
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
        GlideUtils.loadImage(this,giftImage,ivGiftAnimation,0);
        ivGiftAnimation.setVisibility(View.VISIBLE);
        ivGiftAnimation.startAnimation(animationSet);
        tvDesc.setVisibility(View.VISIBLE);
    }
    /**
     * Polls the beauty SDK's verification state off the UI thread and builds the panel on the main
     * thread when verification finishes.
     */
    static class BeautyThread extends Thread {

        /**
         * A weak reference, so the polling thread does not keep a destroyed activity reachable.
         */
        WeakReference<VideoActivity> mainActivityWeakReference;

        BeautyThread(VideoActivity thread) {
            this.mainActivityWeakReference = new WeakReference<>(thread);
        }

        @Override
        public void run() {

            // The loop exits when the activity has been collected, when verification ends, or when
            // the thread is interrupted. It checks once a second.
            while (mainActivityWeakReference.get() != null && !MHSDK.getInstance().isVerEnd()) {
                if (isInterrupted()) {
                    return;
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Sleep clears the interrupt flag when it throws, so the flag is set again.
                    // The next isInterrupted check then returns without posting.
                    interrupt();
                }
            }

            // Reached after verification ends or after the activity has been collected. In the
            // second case get() returns null and nothing is posted.
            final VideoActivity activity = mainActivityWeakReference.get();
            if (activity != null) {
                activity.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.setBeautyView();
                    }
                });
            }
        }
    }

}
