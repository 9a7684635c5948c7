/*
 * Base activity for voice and video calls that runs call control on its own HandlerThread. Codes 0
 * to 4 sent to handler become callManager calls, and timeoutHangup sends code 4 when it runs.
 * Shared fields describe the peer, the direction, the call type and the outcome. saveCallRecord
 * turns the outcome into a chat message, on the calling side only. onDestroy releases the media
 * player, restores audio, drops the timeout and stops the thread.
 */
package com.obrara.benben.ui.home;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.obrara.benben.draveza.CameraRenderer;
import com.obrara.commoncore.utils.LogUtils;

/**
 * 语音/视频通话的公共部分：通话线程、超时挂断、铃声、扬声器和通话记录
 */
public class CallActivity extends AppCompatActivity {
    // 对方的环信账号
    protected String username;
    /**
     * True on the called side; it lets code 2 answer the call and makes saveCallRecord skip
     * writing.
     */
    protected boolean isInComingCall;
    protected boolean isRefused = false;
    protected boolean isAnswered = false;
    /**
     * Starts as CANCELLED, so a call whose state never changes is recorded as cancelled.
     */
    protected CallingState callingState = CallingState.CANCELLED;
    /**
     * May be null, in which case a NORMAL record shows the duration label with nothing after it.
     */
    protected String callDruationText;
    // 0 语音，1 视频
    protected int callType = 0;
    protected String msgid;
    protected MediaPlayer mediaPlayer;
    protected AudioManager audioManager;
    protected EMCallStateChangeListener callStateListener;
    protected CameraRenderer mCameraRenderer;

    /**
     * Keeps callManager work off the main thread.
     */
    private final HandlerThread callThread = new HandlerThread("callHandlerThread");

    {
        // Must stay above the handler field, because initializers run in source order. getLooper
        // returns a looper only once the thread is started.
        callThread.start();
    }

    // 0 拨打视频，1 拨打语音，2 接听，3 拒接，4 挂断（6 切换摄像头由 CameraRenderer 完成）
    protected Handler handler = new Handler(callThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.d("call handler: " + msg.what);
            try {
                switch (msg.what) {
                    case 0:
                        EMClient.getInstance().callManager().makeVideoCall(username);
                        break;
                    case 1:
                        EMClient.getInstance().callManager().makeVoiceCall(username);
                        break;
                    case 2:
                        // On the calling side, code 2 does nothing.
                        if (isInComingCall) {
                            EMClient.getInstance().callManager().answerCall();
                        }
                        break;
                    case 3:
                        EMClient.getInstance().callManager().rejectCall();
                        break;
                    case 4:
                        EMClient.getInstance().callManager().endCall();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Catches a failure of any of the five calls; for answer, reject and end the
                // failure is only logged.
                LogUtils.e("CallActivity", "" + e.getMessage());
                // 呼叫失败（对方不在线、服务未就绪等）直接关闭页面
                if (msg.what == 0 || msg.what == 1) {
                    // The handler runs on callThread, so finish is posted to the main thread.
                    runOnUiThread(() -> finish());
                }
            }
        }
    };

    // 50秒无人接听自动挂断
    protected Runnable timeoutHangup = new Runnable() {
        @Override
        public void run() {
            // Goes through handler, so the hang-up runs on callThread like any other end call.
            handler.sendEmptyMessage(4);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // audioManager is set only here, and the speaker helpers return early while it is null.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 打开扬声器
     */
    protected void openSpeakerOn() {
        if (audioManager == null) {
            return;
        }
        // Turns the speaker on only if it is off, but sets the communication mode every time.
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * 关闭扬声器
     */
    protected void closeSpeakerOn() {
        if (audioManager != null && audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * 通话记录由主叫方写入双方的聊天记录
     */
    protected void saveCallRecord() {
        if (isInComingCall) {
            return;
        }
        String text;
        // For example, BUSY gives the busy text, and NORMAL with a duration of 00:32 gives the
        // duration label plus 00:32. REFUSED, UNANSWERED and the version and service states fall
        // to the default cancelled text.
        switch (callingState) {
            case NORMAL:
                text = "通话时长 " + (callDruationText == null ? "" : callDruationText);
                break;
            case BEREFUSED:
                text = "对方已拒绝";
                break;
            case OFFLINE:
                text = "对方不在线";
                break;
            case BUSY:
                text = "对方正在通话中";
                break;
            case NO_RESPONSE:
                text = "对方无应答";
                break;
            default:
                text = "已取消";
                break;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, username);
        // The key is is_voice_call when callType is 0 and is_video_call otherwise, and the value
        // is the string true.
        message.setAttribute(callType == 0 ? "is_voice_call" : "is_video_call", "true");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // Setting the field to null after release stops later code from using the released
            // player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        closeSpeakerOn();
        if (audioManager != null) {
            // Sets the audio mode that openSpeakerOn changed back to normal.
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        // Drops a pending timeout so it cannot send code 4 after the page is gone.
        handler.removeCallbacks(timeoutHangup);
        // quitSafely lets messages that are already due finish, so an end call sent just before
        // this still runs; it then stops the thread.
        callThread.quitSafely();
        super.onDestroy();
    }

    /**
     * Only NORMAL, BEREFUSED, OFFLINE, BUSY and NO_RESPONSE get their own text in saveCallRecord.
     */
    enum CallingState {
        CANCELLED, NORMAL, REFUSED, BEREFUSED, UNANSWERED, OFFLINE, NO_RESPONSE, BUSY, VERSION_NOT_SAME, SERVICE_ARREARAGES, SERVICE_NOT_ENABLE
    }
}
