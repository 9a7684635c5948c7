/*
 * Manages a voice greeting. A switch turns the greeting on or off on the server, a list shows the
 * uploaded recordings with set-default, delete and play actions, and a press-and-hold button
 * records a new one. A long press starts MediaRecorder writing an .m4a file. The touch listener
 * stops it on release and, if the file has data, uploads it through OSSUploadUtils. The upload
 * callback onSuccess then passes the result to addSound with the recorded duration, and addSound
 * reloads the list. getSoundList restores switchFlag and videoList from the server, and delete,
 * setDefault and addSound call it again after success.
 */
package com.obrara.benben.ui.dynamic;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.SoundAdapter;
import com.obrara.benben.ui.bean.SoundListBean;
import com.obrara.benben.utils.OSSUploadUtils;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class SayHelloSettingActivity extends BaseActivity implements OSSUploadUtils.IUploadSuccessListener {
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.rv_sound)
    RecyclerView rvSound;
    private SoundAdapter adapter;
    @BindView(R.id.iv_sound)
    ImageView ivSound;
    /**
     * This is the same list the adapter shows, so positions from item click callbacks index
     * straight into it.
     */
    private List<SoundListBean.VideoBean> videoList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_say_hellow_settings;
    }

    @Override
    protected void initData() {
        initTitle("打招呼语音设置");
        initSound();
        initAdapter();
        getSoundList();
        // The switch is flipped in the UI before the request is made, and handleCb puts it back if
        // the request fails. Type 0 turns the greeting off and type 1 turns it on.
        ivVoice.setOnClickListener(v -> {
            if (switchFlag) {
                handleCb(0);
                switchFlag = false;
                ivVoice.setImageResource(R.mipmap.yuanicon_click_pre);
                ivSound.setVisibility(View.GONE);
            } else {
                handleCb(1);
                switchFlag = true;
                ivVoice.setImageResource(R.mipmap.yuanicon_click_ok);
                ivSound.setVisibility(View.VISIBLE);
            }
        });
    }

    private void handleCb(int type) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.SOUND_IS_OPEN)
                .addParam("type", type)
                .post();

        builder.build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                // A successful switch-off hides the record button again. The switch-on case needs
                // nothing because the click already showed it.
                if (type == 0) ivSound.setVisibility(View.GONE);


            }

            @Override
            public void onError(int code, String message) {
                // Undoes the change made on click. A failed switch-off (type 0) restores the on
                // state, and a failed switch-on restores off.
                showSwitch(type == 0);
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showSwitch(type == 0);
                toast("服务器异常");
            }
        });
    }

    /**
     * Sets the flag, the icon and the record button's visibility in one place so they stay in
     * step.
     */
    private void showSwitch(boolean on) {
        switchFlag = on;
        ivVoice.setImageResource(on ? R.mipmap.yuanicon_click_ok : R.mipmap.yuanicon_click_pre);
        ivSound.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    private void initAdapter() {
        adapter = new SoundAdapter();
        rvSound.setAdapter(adapter);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_default:
                    // position indexes videoList, which getSoundList also handed to the adapter.
                    setDefault(videoList.get(position).getId());
                    break;
                case R.id.iv_delete:
                    delete(videoList.get(position).getId());
                    break;
                case R.id.tv_audio:
                    // Works as a play/stop toggle. A playing player is stopped, released and
                    // dropped; otherwise a new player is built for the tapped item.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {//正在播放
                        LogUtils.e("playAudio", "停止播放..............");
                        mediaPlayer.stop();
                        // The stopped player is released before the reference is cleared.
                        mediaPlayer.release();
                        mediaPlayer = null;
                    } else {
                        LogUtils.e("playAudio", "开始播放..............");
                        // A player that finished on its own is no longer playing but still holds
                        // resources, so it is released before it is replaced.
                        if (mediaPlayer != null) mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(videoList.get(position).getContent());
                            // prepare is synchronous, so start runs only once the source is ready.
                            // A failure to read the source goes to the catch, which releases the
                            // player and shows a toast.
                            mediaPlayer.prepare();
                            mediaPlayer.start();

                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            toast("播放失败");
                        }
                    }
                    break;

            }
        });

    }

    private void delete(int video_id) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.SOUND_DELETE)
                .addParam("video_id", video_id)
                .post();

        builder.build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                SayHelloSettingActivity.this.toast("删除成功");
                // Reloading keeps videoList and the adapter in step after the item is gone, so
                // later positions still match.
                getSoundList();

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

    private void setDefault(int video_id) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.SOUND_SET_DEFAULT)
                .addParam("video_id", video_id)
                .post();

        builder.build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                SayHelloSettingActivity.this.toast("设置成功");
                // The list is fetched again so the new default shows.
                getSoundList();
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

    private MediaRecorder mMediaRecorder;
    private String filePath;
    private String fileName;
    /**
     * Times of the long press and of the touch release. addSound uses their difference as the
     * duration.
     */
    private long startTime, endTime;
    /**
     * True only between the long press that starts a recording and the touch release that ends it,
     * so a plain tap never stops the recorder.
     */
    private boolean isRecord;

    private void initSound() {
        // Recording starts on a long press, not on touch down, so a short tap records nothing.
        ivSound.setOnLongClickListener(v -> {
            toast("录音开始...");
            Log.e("aaa", "录音开始...");
            startTime = System.currentTimeMillis();
            isRecord = true;
            startRecord();
            ivSound.performClick();
            return true;
        });

        ivSound.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP or a cancelled gesture ends a recording.
                boolean touchEnded = event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL;
                if ((isRecord) & (touchEnded)) {
                    isRecord = false;
                    Log.e("aaa", "录音结束");
                    toast("录音结束...");
                    endTime = System.currentTimeMillis();
                    // filePath stays null until startRecord has set it at least once.
                    if (filePath != null) {
                        Log.e("aaa", filePath);
                        stopRecord();
                        // File.length returns 0 for a missing file, so neither an empty recording
                        // nor one deleted by stopRecord is uploaded.
                        if (new File(filePath).length() > 0)
                            OSSUploadUtils.getOSSHashToAudio(mContext, filePath, SayHelloSettingActivity.this);
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own long-click
                // detection still runs.
                return false;
            }
        });
    }

    @Override
    public void onSuccess(String ImageUrl) {
        addSound(ImageUrl);
    }

    private void getSoundList() {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.SOUND_LIST)
                .json()
                .post();

        builder.build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                SoundListBean bean = JSONUtils.jsonString2Bean(response, SoundListBean.class);
                // An is_video of 0 means the greeting is off. The switch state is rebuilt from
                // this response on every load.
                if (bean.getIs_video() == 0) {
                    ivVoice.setImageResource(R.mipmap.yuanicon_click_pre);
                    ivSound.setVisibility(View.GONE);
                    switchFlag = false;
                } else {
                    ivVoice.setImageResource(R.mipmap.yuanicon_click_ok);
                    ivSound.setVisibility(View.VISIBLE);
                    switchFlag = true;

                }
                videoList = bean.getVideo();
                adapter.setNewInstance(videoList);
                adapter.notifyDataSetChanged();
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


    private void addSound(String oss_hash) {
        // Whole seconds, truncated by integer division. Example: a 2,900 ms press gives 2, and a
        // press under one second gives 0.
        long second = (endTime - startTime) / 1000;
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.ADD_SOUND)
                .addParam("content", oss_hash)
                .addParam("second", second)
                .post();
        builder.build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                getSoundList();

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

    MediaPlayer mediaPlayer;

    public void startRecord() {

        // stopRecord nulls the recorder, so each recording normally gets a new instance. A
        // recorder that is still held is reused.
        if (mMediaRecorder == null)
            mMediaRecorder = new MediaRecorder();
        try {
            // 1.设置音源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 2.设置输出格式，要注意必须在设置输出格式之后设置编码格式，否则会报错
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 3.设置编码类型
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 4.创建文件路径
            fileName = DateFormat.format("yyyyMMdd_HHmmss",
                    Calendar.getInstance(Locale.CHINA)) + ".m4a";
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/test/");
            // mkdirs also creates any missing parent folders under external storage.
            if (!file.exists()) {
                file.mkdirs();
            }
            filePath = Environment.getExternalStorageDirectory() + "/test/"
                    + fileName;

            mMediaRecorder.setOutputFile(filePath);

            // 5.准备
            mMediaRecorder.prepare();
            // 6.开始
            mMediaRecorder.start();
        } catch (IllegalStateException e) {
            // A failed prepare or start is only logged, but filePath is already set, so the touch
            // listener still calls stopRecord.
            Log.i("failed!", e.getMessage() + " ");
        } catch (IOException e) {
            Log.i("failed!", e.getMessage() + " ");
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, such
            // as a stop right after start. The catch then resets and releases the recorder
            // instead.
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (RuntimeException e) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // The caller skips the upload when the file was deleted here.
            File file = new File(filePath);
            if (file.exists())
                file.delete();
        }
    }

    private boolean switchFlag;

    @Override
    protected void onDestroy() {
        // Releases the player and recorder if they are still held, and clears isRecord so no
        // recording counts as active.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isRecord = false;
        super.onDestroy();
    }

    /**
     * Upload errors are not reported. Nothing is added and the list keeps its current state.
     */
    @Override
    public void onError(String error) {

    }
}
