/*
 * Uploads local images or audio to an OSS bucket using temporary credentials fetched from the app
 * server. Each public entry point posts to NetUrlUtils.OSS_UPLOAD, parses the reply into the
 * static mOssHashSecretBean, builds an OSS client from its domain, key id, secret and security
 * token, then hands that client to uploadImage or uploadAudio. Those start asynchronous puts under
 * a generated object key and, on completion, read mOssHashSecretBean again to build the public URL
 * passed to IUploadSuccessListener. Because the bean is static, a newer credential fetch replaces
 * it for uploads still in flight.
 */
package com.obrara.benben.utils;

import android.app.Activity;
import android.util.Log;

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
import com.luck.picture.lib.entity.LocalMedia;
import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.obrara.benben.MyApplication;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.OSSHashSecretBean;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StyledDialogUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

public class OSSUploadUtils {
    private static String
            path;

    /**
     * Set by each successful audio upload to the domain with the bucket inserted as a host prefix;
     * the URL handed to the listener is this plus "/" plus the object key.
     */
    private static String imageUrl;
    private int type = 0;//1图片，其他为音频
    /**
     * Holds the credentials and domain from the latest server reply; both entry points write it
     * and the upload completion callbacks read it again when they finish.
     */
    static OSSHashSecretBean mOssHashSecretBean;
    /**
     * Gates the loading dialog in uploadImage's progress callback, which requests the dialog only
     * while this is 1.
     */
    static int index = 1;


    /**
     * Fetches credentials, then for type 1 starts one image upload per item in mSelectList, each
     * reporting to listener on its own; any other type uploads only the first item as audio. An
     * empty list with type 1 starts nothing and never calls listener; with another type get(0)
     * throws and the catch below absorbs it.
     */
    public static void getOSSHashSecret(Activity mContext, List<LocalMedia> mSelectList, int type, IUploadSuccessListener listener) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.OSS_UPLOAD).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                // Stored statically rather than locally because the upload callbacks read the
                // domain and bucket from this field when they complete.
                mOssHashSecretBean = JSONUtils.jsonString2Bean(response, OSSHashSecretBean.class);
                try {
                    String endpoint = mOssHashSecretBean.getDomain();
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                    // 开启日志
                    OSSLog.enableLog();
                    // Builds STS credentials from the key id, secret and security token in the
                    // reply, so the client signs requests with these server-issued values.
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mOssHashSecretBean.getAccessKeyId(), mOssHashSecretBean.getAccessKeySecret(), mOssHashSecretBean.getSecurityToken());
                    // The client gets the application context and uses the reply's domain as its
                    // endpoint; one client serves every upload started below.
                    OSS oss = new OSSClient(mContext.getApplicationContext(), endpoint, credentialProvider, conf);
                    if (type == 1) {
                        for (LocalMedia media : mSelectList) {
                            uploadImage(mContext, oss, mOssHashSecretBean.getBucket(), MyApplication.selectPhotoShow(media), listener);
                        }
                    } else {
                        uploadAudio(mContext, oss, mOssHashSecretBean.getBucket(), MyApplication.selectPhotoShow(mSelectList.get(0)), listener);
                    }
                } catch (Exception e) {
                    // Failures while parsing the reply or setting up uploads end here with only a
                    // stack trace; listener gets neither onSuccess nor onError.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String message) {
                // Server errors and network failures only show a toast; listener is not called on
                // either path.
                ToastUtil.show(mContext, message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show(mContext, "~连接服务器失败~");
            }
        });
    }


    /**
     * Same credential fetch and client setup as getOSSHashSecret, but uploads the given local path
     * directly as audio instead of taking it from a media list.
     */
    public static void getOSSHashToAudio(Activity mContext, String path, IUploadSuccessListener listener) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.OSS_UPLOAD).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                mOssHashSecretBean = JSONUtils.jsonString2Bean(response, OSSHashSecretBean.class);
                try {
                    String endpoint = mOssHashSecretBean.getDomain();
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                    // 开启日志
                    OSSLog.enableLog();
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mOssHashSecretBean.getAccessKeyId(), mOssHashSecretBean.getAccessKeySecret(), mOssHashSecretBean.getSecurityToken());
                    OSS oss = new OSSClient(mContext.getApplicationContext(), endpoint, credentialProvider, conf);
                    // path here is the method parameter, which shadows the static field of the
                    // same name.
                    uploadAudio(mContext, oss, mOssHashSecretBean.getBucket(), path, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.show(mContext, message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show(mContext, "~连接服务器失败~");
            }
        });
    }


    /**
     * Stores the file under "image/<millis>_<uuid><extension>"; for example, a.jpg uploaded at
     * 1700000000000 becomes image/1700000000000_<uuid>.jpg, so uploads started in the same
     * millisecond keep their own keys.
     */
    private static void uploadImage(Activity mContext, OSS oss, String bucket, String filePath, IUploadSuccessListener listener) {
        // Built fresh on each call, so it only ever holds this one file's URL; several images
        // yield one listener call per file, not a joined list.
        StringBuilder imgUrl = new StringBuilder();
        File file = new File(filePath);
        //第一个参数:上传到oss中的bucket
        PutObjectRequest put = new PutObjectRequest(bucket, file.getName(), filePath);

        // The key given to the constructor above is replaced by setObjectKey below. The extension
        // is everything from the last dot in the path, e.g. /x/a.jpg gives .jpg; a path with no
        // dot makes lastIndexOf return -1 and substring throw, which propagates to the caller's
        // try block.
        int videoPoint = file.getPath().lastIndexOf(".");
        String videoHouZhui = file.getPath().substring(videoPoint);
        final String pathName = "image/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + videoHouZhui;
        //上传到oss中的目录+文件名
        put.setObjectKey(pathName);

        //进度监听
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                // Runs on every progress tick, so loading is requested repeatedly during a single
                // upload, not once.
                if (index == 1) {
                    StyledDialogUtils.getInstance().loading(mContext);
                }
            }

        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                String replace = mOssHashSecretBean.getDomain().replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                Log.e("bbbbbbbbbbbbb***", replace + "-----------" + pathName);
                imgUrl.append(replace + "/" + pathName).append(",");
                // Drops the trailing comma appended above, e.g. "U," becomes "U", so the listener
                // receives a single URL with no separator.
                listener.onSuccess(imgUrl.toString().substring(0, imgUrl.length() - 1));
            }

            // The loading dialog is dismissed on failure but not on success in this method. The
            // callback runs on the SDK's thread, so the toast is shown on the main thread.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null, so each is checked and logged as null when absent.
                Log.e("bbbbbbbbbbbbb", "shibai ------------------" + (clientExcepion != null ? clientExcepion.getMessage() : null) + "=============" + (serviceException != null ? serviceException.getRawMessage() : null));
                mContext.runOnUiThread(() -> ToastUtil.show(mContext, "云图片上传失败"));
                StyledDialogUtils.getInstance().dismissLoading();
                // onError receives the local file path, not a URL.
                listener.onError(filePath);
            }
        });


    }


    /**
     * Uploads one file under audio/<millis><extension>, e.g. /x/rec.mp3 at 1000 ms gives
     * audio/1000.mp3; unlike the image key there is no UUID part. The loading dialog is requested
     * on every progress tick and dismissed on both success and failure.
     */
    private static void uploadAudio(Activity mContext, OSS oss, String bucket, String filePath, IUploadSuccessListener listener) {
        File file = new File(filePath);
        //第一个参数:上传到oss中的bucket
        PutObjectRequest put = new PutObjectRequest(bucket, file.getName(), filePath);

        int videoPoint = file.getPath().lastIndexOf(".");
        String videoHouZhui = file.getPath().substring(videoPoint);
        final String pathName = "audio/" + System.currentTimeMillis() + videoHouZhui;
        //上传到oss中的目录+文件名
        put.setObjectKey(pathName);

        //进度监听
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                StyledDialogUtils.getInstance().loading(mContext);

            }

        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                StyledDialogUtils.getInstance().dismissLoading();
                // Writes the shared static imageUrl before calling the listener; the URL is built
                // the same way as for images.
                imageUrl = mOssHashSecretBean.getDomain().replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                listener.onSuccess(imageUrl + "/" + pathName);
                Log.e("zhefu_imgSuccess_***", imageUrl + "-----------" + pathName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Log.e("zhefu_imgSuccess_***", "shibai ------------------" + (clientExcepion != null ? clientExcepion.getMessage() : null) + "=============" + (serviceException != null ? serviceException.getRawMessage() : null));
                mContext.runOnUiThread(() -> ToastUtil.show(mContext, "云图片上传失败"));
                StyledDialogUtils.getInstance().dismissLoading();
                listener.onError(filePath);
            }
        });


    }


    //回调
    public interface IUploadSuccessListener {
        /**
         * Receives the public URL of one uploaded file: the bucket-prefixed domain, "/", then the
         * object key.
         */
        void onSuccess(String picUrl);

        /**
         * Receives the local path of the file whose upload failed; credential-fetch and setup
         * errors never reach this method.
         */
        void onError(String picUrl);

    }
}
