/*
 * Lets the user write a post with text plus either up to nine images or one audio clip, and then
 * publishes it. The picker's results arrive in onActivityResult, which fills mSelectList and sets
 * mUploadType to "1" for images or "3" for audio. An empty mode means nothing is chosen, and each
 * mode blocks picking the other kind. Submitting checks the text and membership, sends the text to
 * a server check, fetches temporary storage credentials, uploads the media to object storage and
 * finally posts the content with the uploaded URLs. Every network step is asynchronous, so each
 * stage starts the next one from its success callback.
 */
package com.obrara.benben.ui.dynamic;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.config.Constants;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.GridImageAdapter2;
import com.obrara.benben.ui.bean.GirlNeedVipBean;
import com.obrara.benben.ui.bean.OSSHashSecretBean;
import com.obrara.benben.ui.mine.activity.EnlargePhotoActivity;
import com.obrara.benben.ui.mine.activity.MemberActivity;
import com.obrara.benben.ui.mine.activity.PersonAttestationActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.PhotoSelectUtils;
import com.obrara.benben.widget.FullyGridLayoutManager;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;
import com.obrara.commoncore.utils.StatusBarUtils;
import com.obrara.commoncore.utils.StyledDialogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * Selection, mode and upload progress live in fields that are shared by the click handler, the
 * picker results and the upload callbacks.
 */
public class SubmitDynamicActivity extends BaseActivity {
    /**
     * Holds the credentials, domain and bucket from the storage endpoint. The upload success
     * callbacks read it again to build public URLs, so it must be set before any upload starts.
     */
    OSSHashSecretBean mOssHashSecretBean;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ninegridview)
    RecyclerView rlvImages;
    @BindView(R.id.llyt_choose_circle)
    LinearLayout llytChooseCircle;
    @BindView(R.id.llyt_audio)
    LinearLayout llytAudio;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    /**
     * The chosen media. In image mode its order matches mImagePath index by index; in audio mode
     * only element 0 is used.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private GridImageAdapter2 mPhotoAdapter;//九宫格适配器
    /**
     * Display paths for the enlarge screen, kept parallel to mSelectList so that one index names
     * the same item in both lists.
     */
    private ArrayList<String> mImagePath = new ArrayList<>();
    /**
     * Media mode: "" for none, "1" for images, "3" for audio. It is also sent as the type
     * parameter on submit.
     */
    private String mUploadType = "";
    private String mContent;
    /**
     * Audio length in whole seconds as text. Only a successful audio pick sets it.
     */
    private String mDuration;
    /**
     * Preview player, kept so that the next tap or onDestroy can release it.
     */
    private MediaPlayer mAudioPlayer;
    /**
     * Position in the current batch of the next image upload to finish. It starts at 1 and, like
     * mediaPath, is changed only under the activity lock.
     */
    int uploadIndex=1;
    /**
     * Comma-separated URLs of the finished image uploads, in the order they completed.
     */
    String mediaPath="";
    /**
     * Server flag read by the submit check. It stays null until getNeedVip succeeds.
     */
    private String sex_vip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_dynamic;
    }

    @Override
    protected void initData() {
        // Starts the flag request first so that sex_vip is usually set before the user submits;
        // the grid setup does not wait for it.
        getNeedVip();
        rlvImages.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        mPhotoAdapter = new GridImageAdapter2(mContext);
        // Matches the limit of 9 that is passed to the image picker.
        mPhotoAdapter.setSelectMax(9);
        rlvImages.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //放大图片
                Intent intent=new Intent(mContext,EnlargePhotoActivity.class);
                intent.putExtra(Constants.EXTRA_ENLARGE_INDEX,position);
                intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO,mImagePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        //删除图片
        mPhotoAdapter.setOnItemDeleteClick(new GridImageAdapter2.onItemDeleteClick() {
            @Override
            public void onDeleteCount(int count) {
                // Removes the same index from both parallel lists, so later enlarge taps still
                // open the right picture.
                mSelectList.remove(count);
                mImagePath.remove(count);
                mPhotoAdapter.setList(mSelectList);
                mPhotoAdapter.notifyDataSetChanged();
                // Once the last image is removed the mode is cleared, which lets audio be picked
                // again.
                if (mSelectList.size()==0){
                    //图片语音选择状态清空
                    mUploadType="";
                }
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.tv_submit, R.id.llyt_audio, R.id.tv_add_voice, R.id.iv_del,R.id.tv_add_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            //关闭界面
            case R.id.iv_close:
                finish();
                break;
            //删除语音
            case R.id.iv_del:
                mSelectList.clear();
                //图片语音选择状态清空
                mUploadType="";
                llytAudio.setVisibility(View.GONE);
                break;
            //播放语音
            case R.id.llyt_audio:
                // Each tap plays the clip from the start on a new player. The old player is
                // released first so two never play at once.
                if (mAudioPlayer != null) {
                    mAudioPlayer.release();
                }
                MediaPlayer player = new MediaPlayer();
                mAudioPlayer = player;
                try {
                    // Audio mode holds exactly one entry, so index 0 is the clip. prepare runs
                    // synchronously before start.
                    player.setDataSource(mSelectList.get(0).getRealPath());//音频文件路径
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            //添加图片
            case R.id.tv_add_pic:
                // Images are refused while an audio clip is chosen. The picker receives the
                // current list and a maximum of 9.
                if (mUploadType.equals("3")){
                    toast("图片和语音不能同时选择");
                    return;
                }
                PhotoSelectUtils.selectPhoto(mContext, mSelectList, 9);
                break;
            //添加语音
            case R.id.tv_add_voice:
                // Mirrors the image check: audio is refused while images are chosen, and at most
                // one clip can be picked.
                if (mUploadType.equals("1")){
                    toast("图片和语音不能同时选择");
                    return;
                }
                PhotoSelectUtils.selectAudio(mContext, mSelectList,1);
                break;
            case R.id.tv_submit:
                mContent = etContent.getText().toString().trim();
                if (mContent.isEmpty()) {
                    toast("请输入动态内容");
                    return;
                }
                if (mUploadType.equals("")) {
                    toast("请选择图片获取语音文件");
                    return;
                }
                // Membership gate. It always applies to sex 1, and to sex 0 only when the server
                // flag is "1". While the flag is still null, "1".equals fails, so sex 0 users
                // pass. A gated user with vip 0 is sent to the membership screen instead of
                // submitting.
                if(LoginCheckUtils.getUserInfo().getSex() == 1 || (LoginCheckUtils.getUserInfo().getSex() == 0 && "1".equals(sex_vip))){
                    if(LoginCheckUtils.getUserInfo().getVip() == 0){
                        ToastUtil.show(mContext,"您还不是会员，请先充值会员");
                        MyApplication.openActivity(mContext, MemberActivity.class);
                        return;
                    }
                }
                if (!mUploadType.equals("")) {
                    // Starts the chain: check, then getOSSHashSecret, then the uploads, then
                    // submitDynamic.
                    check();
                }
                break;
        }
    }
    /**
     * Fetches the flag that decides whether sex 0 users also need membership to post. Errors and
     * failures are ignored, which leaves sex_vip null.
     */
    private void getNeedVip() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GIRL_NEED_VIP)
                .json()
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        GirlNeedVipBean girlNeedVipBean = JSONUtils.jsonString2Bean(data, GirlNeedVipBean.class);
                        sex_vip = girlNeedVipBean.getSex_vip();
                    }

                    @Override
                    public void onError(int code, String msg) {}

                    @Override
                    public void onFailure(Call call, IOException e) {}
                });
    }
    /**
     * Sends the trimmed text to the content check endpoint. Only data equal to "pass" moves on to
     * the credential fetch; any other value shows a warning and stops the submit.
     */
    private void check() {
        new BaseOkHttpClient.Builder()
                .url(NetUrlUtils.CHECK_DANGER)
                .addParam("content", mContent)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                if ("pass".equals(data)){
                    if (mUploadType.equals("1")){
                        // Both modes use the same credential fetch. The mode is read again in
                        // getOSSHashSecret to choose between image and audio upload.
                        getOSSHashSecret(mSelectList);
                    }else {
                        getOSSHashSecret(mSelectList);
                    }
                }else {
                    ToastUtil.show(mContext, "您的发言中含有敏感词,请重新输入");
                }
            }
            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }
            @Override
            public void onFailure(Call call, IOException e) {
                toast("~连接服务器失败~");
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://选择图片
                    mSelectList.clear();
                    // The list is replaced by the picker's result, not appended to.
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    mImagePath.clear();
                    //选完后改变页面显示
                    for (LocalMedia media : mSelectList) {
                        LogUtils.e("TAG",MyApplication.selectPhotoShow(media)+"------------------");
                        mImagePath.add(MyApplication.selectPhotoShow(media));
                    }
                    mPhotoAdapter.setList(mSelectList);
                    mPhotoAdapter.notifyDataSetChanged();
                    // Switching to images hides the audio row, which stays hidden until another
                    // audio pick.
                    mUploadType = "1";//图片类型
                    //显示图片控件,隐藏语音控件
                    rlvImages.setVisibility(View.VISIBLE);
                    llytAudio.setVisibility(View.GONE);
                    break;
                // Audio picker result. The mode is reset if reading the duration below
                // fails.
                case 1000://选择音频
                    LogUtils.e("TAG","============");
                    mSelectList.clear();
                    mSelectList=PictureSelector.obtainMultipleResult(data);
                    mUploadType = "3";
                    //通过MediaPlayer 获取音频时长
                    Uri uri = Uri.fromFile(new File(mSelectList.get(0).getRealPath()));
                    MediaPlayer player = new MediaPlayer();
                    try {
                        player.setDataSource(mContext, uri);
                        player.prepare();
                        int duration = player.getDuration();
                        // Integer division truncates to whole seconds. For example, 65400 ms gives
                        // "65", which is shown as 65''.
                        mDuration=(duration / 1000)+"";
                        //隐藏图片控件,显示语音控件
                        rlvImages.setVisibility(View.GONE);
                        llytAudio.setVisibility(View.VISIBLE);
                        tvAudio.setText(mDuration+"''");
                        LogUtils.e("TAG",mDuration+"-----------"+JSONUtils.toJsonString(mSelectList.get(0)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        mUploadType = "";
                        mSelectList.clear();
                        toast("音频读取失败");
                    } finally {
                        player.release();
                    }
                    break;
            }
        }
    }
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Makes the status bar transparent with dark icons.
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void onDestroy() {
        // Releases the preview player so playback stops and its resources are freed when the
        // screen closes.
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 获取OSS key
     */
    private void getOSSHashSecret(List<LocalMedia> mSelectList) {
        // Asks for temporary STS credentials plus the domain and bucket, builds a storage client
        // from them and starts the uploads. An exception thrown while building the client or
        // starting the uploads is caught below and shown as an upload failure. A path without an
        // extension is one such case.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.OSS_UPLOAD)
                .post()
                .json()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        mOssHashSecretBean = JSONUtils.jsonString2Bean(data, OSSHashSecretBean.class);
                        try {
                            String endpoint = mOssHashSecretBean.getDomain();
                            ClientConfiguration conf = new ClientConfiguration();
                            // Sets 15-second connect and socket timeouts, allows up to five
                            // requests in flight and retries a failed request twice.
                            conf.setConnectionTimeout(15 * 1000);
                            conf.setSocketTimeout(15 * 1000);
                            conf.setMaxConcurrentRequest(5);
                            conf.setMaxErrorRetry(2);
                            OSSLog.enableLog();
                            // The key id, secret and session token all come from this response,
                            // and a new set is fetched on each submit.
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mOssHashSecretBean.getAccessKeyId(), mOssHashSecretBean.getAccessKeySecret(), mOssHashSecretBean.getSecurityToken());
                            OSSClient oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
                            if(mUploadType.equals("1")){
                                // The batch counters are reset under the same lock the upload
                                // callbacks use, so a repeated submit starts again from 1 with an
                                // empty path list.
                                synchronized (SubmitDynamicActivity.this) {
                                    uploadIndex = 1;
                                    mediaPath = "";
                                }
                                // Every image upload starts at once, so the completions can arrive
                                // in any order.
                                for (LocalMedia s : mSelectList) {
                                    uploadImage(oss, mOssHashSecretBean.getBucket(), MyApplication.selectPhotoShow(s));
                                }
                            }else{
                                // Audio mode uploads only the single clip at index 0.
                                uploadAudio(oss,mOssHashSecretBean.getBucket(),MyApplication.selectPhotoShow(mSelectList.get(0)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("云图片上传失败");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("~连接服务器失败~");
                    }
                });
    }

    /**
     * 判断文件类型上传
     */
    private void uploadImage (OSS oss, String bucket, String path) {
        // Uploads one image under a new object key. When it is the last image of the batch to
        // finish, it submits the post.
        File file = new File(path);
        PutObjectRequest put = new PutObjectRequest(bucket, file.getName(), path);
        //判断文件类型
        int typeLocation = file.getPath().lastIndexOf(".");
        String fileType = file.getPath().substring(typeLocation);
        String mSex="image/";//图片
        // The time plus a random UUID keeps the keys unique even when several images start in the
        // same millisecond, giving keys like image/<millis>_<uuid>.jpg.
        String pathName=mSex + System.currentTimeMillis() + "_" + UUID.randomUUID() + fileType;
        put.setObjectKey(pathName);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
                // The loading dialog is requested on each progress event until the first image
                // finishes, so loading may be called many times.
                if (uploadIndex==1){
                    StyledDialogUtils.getInstance().loading(mContext);
                }
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                /**
                 * 上传成功其它业务操作
                 */
                String imagePath = mOssHashSecretBean.getDomain().replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                Log.e("bbbbbbbbbbbbb***", imagePath + "-----------" + pathName);
                synchronized (SubmitDynamicActivity.this) {
                if(mSelectList.size()==uploadIndex){
                    StyledDialogUtils.getInstance().dismissLoading();
                    mediaPath=mediaPath+imagePath+"/"+pathName;
                    submitDynamic(mContent,mUploadType,mediaPath,mDuration);
                }else {
                    uploadIndex++;
                    mediaPath=mediaPath+imagePath+"/"+pathName+",";
                }
                }
                LogUtils.e("bbbbbbbbbbbbb",mediaPath+"`````````````````");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                /**
                 * 上传失败其它业务操作
                 */
                Log.e("bbbbbbbbbbbbb", "shibai ------------------" + (clientException != null ? clientException.getMessage() : null) + "=============" + (serviceException != null ? serviceException.getRawMessage() : null));
                toast("云图片上传失败");
                // A failure closes the dialog. uploadIndex counts only successes, so after a
                // failure this batch does not reach the submit branch.
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }


    /**
     * Uploads the single audio clip and submits as soon as it succeeds. The extension follows the
     * same rule as uploadImage.
     */
    private void uploadAudio(OSS oss, String bucket, String path){
        File file = new File(path);
        PutObjectRequest put = new PutObjectRequest(bucket, file.getName(), path);
        //判断文件类型
        int typeLocation = file.getPath().lastIndexOf(".");
        String fileType = file.getPath().substring(typeLocation);
        String mSex="audio/";//音频
        // For a clip ending in ".mp3" the key is audio/<millis>.mp3, with no UUID part.
        String pathName=mSex + System.currentTimeMillis() + fileType;
        put.setObjectKey(pathName);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The loading dialog is requested on every progress event of the audio upload.
                StyledDialogUtils.getInstance().loading(mContext);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                /**
                 * 上传成功其它业务操作
                 */
                StyledDialogUtils.getInstance().dismissLoading();
                String imagePath = mOssHashSecretBean.getDomain()
                        .replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                Log.e("zhefu_imgSuccess_***", imagePath + "-----------" + pathName);
                // The URL is the bucket-qualified domain, a "/" and the key. The duration in
                // seconds is sent with it.
                submitDynamic(mContent,mUploadType,imagePath+"/"+pathName,mDuration);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                /**
                 * 上传失败其它业务操作
                 */
                Log.e("zhefu_imgSuccess_***", "shibai ------------------" + (clientException != null ? clientException.getMessage() : null) + "=============" + (serviceException != null ? serviceException.getRawMessage() : null));
                toast("云图片上传失败");
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }


    /**
     * 发布动态提交接口
     */
    private void submitDynamic(String dynamicContent, String uploadType, String imagePath, String duration) {
        // Posts the content, the mode, the media URLs (comma-separated for images) and the
        // duration. Only an audio pick sets mDuration.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SUBMIT_DYNAMIC)
                .addParam("content", dynamicContent)
                .addParam("type", uploadType)
                .addParam("image", imagePath)
                .addParam("duration",duration)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // Announces the new post to any receivers registered for these two actions
                        // before the screen closes.
                        sendBroadcast(new Intent("com.benben.comment"));
                        sendBroadcast(new Intent("com.benben.submit"));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        // On error code 0 the user is sent elsewhere: sex 0 to the attestation
                        // screen, any other sex to the membership screen.
                        if (code==0){
                            if(LoginCheckUtils.getUserInfo().getSex() == 0){
                                //去认证页面
                                MyApplication.openActivity(mContext, PersonAttestationActivity.class);
                            }else{
                                MyApplication.openActivity(mContext, MemberActivity.class);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }
}
