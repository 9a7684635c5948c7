/*
 * Drives the profile page: a menu of entries that open other screens, a header filled from a
 * user-info request, and an avatar flow that uploads a picked or decoded photo to Alibaba Cloud
 * OSS and then posts its URL to a face endpoint. When logged in, onResume requests user info and
 * identity-certification info, and a successful user-info reply then requests the QR code. The
 * avatar flow runs getOSSHashSecret, then uploadImg, then goFaceCheck or goFaceRecognition,
 * sharing mOssHashSecretBean between the credential reply and the upload callback. isFace, set
 * from mUserInfo after a photo pick or forced to 1 by an EventBus image event, decides which face
 * endpoint follows the upload.
 */
package com.obrara.benben.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.baidu.idl.face.platform.model.ImageInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.MineSettingAdapter;
import com.obrara.benben.ui.bean.AttestationBean;
import com.obrara.benben.ui.bean.EventMessage;
import com.obrara.benben.ui.bean.MineMenuBean;
import com.obrara.benben.ui.bean.OSSHashSecretBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.login.LoginActivity;
import com.obrara.benben.ui.mine.activity.BeautyActivity;
import com.obrara.benben.ui.mine.activity.ChargingSetActivity;
import com.obrara.benben.ui.mine.activity.ContactInformationActivity;
import com.obrara.benben.ui.mine.activity.EvaluateActivity;
import com.obrara.benben.ui.mine.activity.FaceDetectExpActivity;
import com.obrara.benben.ui.mine.activity.GiftActivity;
import com.obrara.benben.ui.mine.activity.IdentityAttestationActivity;
import com.obrara.benben.ui.mine.activity.InformationActivity;
import com.obrara.benben.ui.mine.activity.MemberActivity;
import com.obrara.benben.ui.mine.activity.MyPictureActivity;
import com.obrara.benben.ui.mine.activity.MyQrCodeActivity;
import com.obrara.benben.ui.mine.activity.MyVisitActivity;
import com.obrara.benben.ui.mine.activity.MyWalletActivity;
import com.obrara.benben.ui.mine.activity.PersonAttestationActivity;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.ui.mine.activity.SettingActivity;
import com.obrara.benben.utils.EventBusUtils;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.benben.utils.ImgErToFileUtil;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.PhotoSelectUtils;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;
import com.obrara.commoncore.utils.StatusBarUtils;
import com.obrara.commoncore.utils.StyledDialogUtils;
import com.obrara.commoncore.widget.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends LazyBaseFragments {

    @BindView(R.id.tv_qian)
    TextView tvQian;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.rtly_head)
    RelativeLayout rtlyHead;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.llyt_top)
    LinearLayout llytTop;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_vip)
    TextView ivVip;
    @BindView(R.id.tv_mine_id)
    TextView tvMineId;
    /**
     * Set only by getQrCode when the reply is non-empty and passed to MyQrCodeActivity under
     * "qrCode"; it stays null until such a reply arrives.
     */
    private String myQrCode;
    /**
     * Read once in initView from the locally stored login data; initMenu uses its sex value to
     * decide which entries to build.
     */
    private UserInfoBean userInfo;
    /**
     * Filled by getInformation on every resume while logged in; handed to
     * IdentityAttestationActivity as "zhengBean" and is null until the first reply.
     */
    private AttestationBean attestationBean;
    /**
     * Cleared before the picker opens, then replaced by the picker result; only its first element
     * is uploaded.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Latest user info from the server, set by getUserInfo; its is_face value sets isFace after a
     * photo pick.
     */
    private UserInfoBean mUserInfo;

    /**
     * Temporary credentials, bucket and domain from the upload-credential request; the upload
     * success callback reads domain and bucket again to build the public URL.
     */
    private OSSHashSecretBean mOssHashSecretBean;

    /**
     * Directory handed to ImgErToFileUtil when an image event's base64 data is written to a file.
     */
    String filepath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Generated once per fragment instance, so every image event on this instance passes the same
     * name to the decoder.
     */
    String fileName = UUID.randomUUID().toString() + ".jpg";//本地保存图片名字

    /**
     * 0 routes the uploaded URL to goFaceCheck; any other value routes it to goFaceRecognition.
     */
    private int isFace = 0;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent and kept in the base class's mRootView, which this method also
        // returns.
        mRootView = inflater.inflate(R.layout.frag_mine, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Sizes the top spacer to the status bar height so the header starts below the status bar.
        viewTop.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(mContext);
        userInfo = LoginCheckUtils.getUserInfo();
        initMenu();
    }

    /**
     * Builds the menu and wires clicks. Each entry carries its own id, and the click handler
     * switches on that id rather than on the row position, because positions shift when entries
     * are left out.
     */
    private void initMenu() {

        List<MineMenuBean> list = new ArrayList<MineMenuBean>();
        list.add(new MineMenuBean("我的来访", R.mipmap.mine_photo_show, 0));
        list.add(new MineMenuBean("我的相册", R.mipmap.mine_picture, 1));
        list.add(new MineMenuBean("真人头像认证", R.mipmap.mine_persion, 2));
        list.add(new MineMenuBean("身份认证", R.mipmap.mine_zheng, 3));
        list.add(new MineMenuBean("分享赚钱", R.mipmap.mine_share, 4));
        list.add(new MineMenuBean("联系方式设置", R.mipmap.mine_phone, 6));
        // Only sex 0 gets the charging-settings (id 7) and evaluation (id 8) rows. With them, ids
        // 0,1,2,3,4,6,7,8,9,10 fill positions 0 to 9; without them, the gift row (id 9) moves from
        // position 8 to 6 and settings (id 10) from 9 to 7.
        if (userInfo.getSex() == 0) {
            list.add(new MineMenuBean("计费设置", R.mipmap.mine_time, 7));
            list.add(new MineMenuBean("收到的评价", R.mipmap.mine_say, 8));
        }
        list.add(new MineMenuBean("礼物柜", R.mipmap.mine_gift, 9));
        list.add(new MineMenuBean("设置", R.mipmap.mine_setting, 10));
        MineSettingAdapter mineSettingAdapter = new MineSettingAdapter();
        rvMenu.setAdapter(mineSettingAdapter);
        mineSettingAdapter.setNewInstance(list);
        mineSettingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the same list that was handed to the adapter, so
                // list.get(position) is the tapped row's bean.
                switch (list.get(position).getId()) {
                    case 0:
                        // Reads vip from the stored login data, which getUserInfo refreshes
                        // through saveUserInfo. A vip of 0 shows a toast and opens the membership
                        // screen instead of the visitors screen.
                        if (LoginCheckUtils.getUserInfo().getVip()==0) {
                            ToastUtil.show(mContext, "您还不是会员，请先充值会员");
                            MyApplication.openActivity(mContext, MemberActivity.class);
                        } else {
                            startActivity(new Intent(mContext, MyVisitActivity.class));
                        }
                        break;
                    case 1:
                        startActivity(new Intent(mContext, MyPictureActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(mContext, PersonAttestationActivity.class));
                        break;
                    case 3:
                        // Passes whatever attestationBean holds at tap time, which is null if the
                        // certification reply has not arrived yet.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("zhengBean", attestationBean);
                        MyApplication.openActivity(mContext, IdentityAttestationActivity.class, bundle);
                        break;
                    case 4:
                        Bundle myQrCodeBundle = new Bundle();
                        // myQrCode is null here if the QR request has not succeeded yet.
                        myQrCodeBundle.putString("qrCode",myQrCode);
                        MyApplication.openActivity(mContext, MyQrCodeActivity.class, myQrCodeBundle);
                        break;
                    case 5:
                        MyApplication.openActivity(mContext, BeautyActivity.class);
                        break;
                    case 6:
                        startActivity(new Intent(mContext, ContactInformationActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(mContext, ChargingSetActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(mContext, EvaluateActivity.class));
                        break;
                    case 9:
                        startActivity(new Intent(mContext, GiftActivity.class));
                        break;
                    case 10:
                        MyApplication.openActivity(mContext, SettingActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // This registration lets onReceiveEvent get EventMessage posts on the main thread.
        EventBusUtils.register(this);
    }

    /**
     * Every bound click first passes the login gate. Request code 1000 matches the branch in
     * onActivityResult that reloads user info after login, and a clicked id with no case below
     * does nothing once the gate passes.
     */
    @OnClick({2131297296, 2131296824, 2131297299, 2131297638, 2131297674, 2131297661, 2131297723})
    public void onViewClicked(View view) {
        //判断是否登录
        if (!LoginCheckUtils.checkUserIsLogin(mContext)) {
            MyApplication.openActivityForResult(mContext, LoginActivity.class, 1000);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_qian:
                startActivity(new Intent(mContext, RechargeActivity.class));
                break;
            case R.id.tv_member:
                startActivity(new Intent(mContext, MemberActivity.class));
                break;
            case R.id.tv_money:
                startActivity(new Intent(mContext, MyWalletActivity.class));
                break;
            case R.id.iv_header:
                // Empties the shared list before passing it to the picker helper, so the earlier
                // selection is not carried into the new pick.
                mSelectList.clear();
                PhotoSelectUtils.selectPhoto(mContext, mSelectList, 1);
                break;
            case R.id.tv_info:
                startActivity(new Intent(mContext, InformationActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    getUserInfo();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mSelectList.clear();
                    // The picker's result list replaces the cleared one, and get(0) below takes
                    // its first item as the photo to upload.
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    // When no user info has loaded yet, isFace keeps its previous value: 0 at
                    // start, or 1 after an image event. Otherwise an is_face of 0 gives 0 and any
                    // other value gives 1.
                    if (mUserInfo != null) {
                        if (mUserInfo.getIs_face() == 0) {
                            isFace = 0;
                        } else {
                            isFace = 1;
                        }
                    }
                    // The path returned by selectPhotoShow for the first selected item becomes the
                    // local file path that uploadImg reads.
                    getOSSHashSecret(MyApplication.selectPhotoShow(mSelectList.get(0)));
                    break;
            }
        }
    }

    //获取二维码路径
    private void getQrCode() {
        // Posts the current user's id; an empty reply leaves any earlier myQrCode unchanged, and
        // errors only show a toast.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.QR_CODE)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                if (!TextUtils.isEmpty(data))
                    myQrCode = data;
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

    //获取身份认证信息
    private void getInformation() {
        // Posts a JSON request with no parameters and parses the reply into attestationBean, which
        // the identity menu entry then forwards.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CERTIFICATION_INFORMATION).json()
                .post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                attestationBean = JSONUtils.jsonString2Bean(data, AttestationBean.class);
                attestationBean.getStatus();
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

    //编辑个人信息
    private void editData(String headImg) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.addParam("head_img", headImg);
        builder.url(NetUrlUtils.EDIT_MY_DATA);
        builder.post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                toast(message);
                getUserInfo();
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

    //获取个人信息
    private void getUserInfo() {
        // Posts the stored user id, then on success writes the reply to preferences and local
        // storage, refreshes the header views, and chains getQrCode.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .post().build().noEnqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                //保存用户信息
                mUserInfo = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                // The token from preferences overwrites the one in the parsed reply, so the bean
                // saved below and the setToken call keep the current session token.
                mUserInfo.setUser_token(MyApplication.mPreferenceProvider.getToken());
                MyApplication.mPreferenceProvider.setUId(mUserInfo.getId() + "");
                MyApplication.mPreferenceProvider.setToken(mUserInfo.getUser_token());
                //保存一份头像数据
                MyApplication.mPreferenceProvider.setMySelfImHead(mUserInfo.getHead_img());
                // Besides the full bean saved next, the id, token, head image and cert flag are
                // also stored as separate preference values.
                MyApplication.mPreferenceProvider.setCert(mUserInfo.getIs_cert());
                LoginCheckUtils.saveUserInfo(mUserInfo);

                tvName.setText(mUserInfo.getUser_nickname());
                tvMineId.setText("ID:" + mUserInfo.getId());

                // A vip of 0 hides the badge; any other value shows it.
                if (mUserInfo.getVip() == 0) {
                    ivVip.setVisibility(View.GONE);
                } else {
                    ivVip.setVisibility(View.VISIBLE);
                }

                GlideUtils.loadCircleImage(mContext, mUserInfo.getHead_img(), ivHeader);
                // The QR code is requested only after user info succeeds, so a failed user-info
                // call leaves myQrCode as it was.
                getQrCode();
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

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume while logged in, so coming back from any screen opened here reloads
        // user info and certification data.
        if (LoginCheckUtils.checkUserIsLogin(mContext)) {
            getUserInfo();
            getInformation();
        }
    }

    //获取oss
    private void getOSSHashSecret(String imgPath) {
        // Asks the server for temporary upload credentials; imgPath is captured by the callback
        // and uploaded once they arrive.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.OSS_UPLOAD).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                mOssHashSecretBean = JSONUtils.jsonString2Bean(data, OSSHashSecretBean.class);
                // Any exception while building the client or starting the upload is printed and
                // the user gets a short message. No loading dialog is shown.
                try {
                    String domain = mOssHashSecretBean.getDomain();
                    // A new client is built for each upload with 15-second connection and socket
                    // timeouts, at most 5 concurrent requests and 2 retries after a failure.
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                    OSSLog.enableLog();
                    // Access key id, secret and security token from the reply are combined into a
                    // token-based credential provider for this client.
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mOssHashSecretBean.getAccessKeyId(), mOssHashSecretBean.getAccessKeySecret(), mOssHashSecretBean.getSecurityToken());
                    // The domain from the credential reply is used as the client's endpoint.
                    OSSClient oss = new OSSClient(getContext(), domain, credentialProvider, conf);
                    uploadImg(oss, mOssHashSecretBean.getBucket(), imgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("云图片上传失败");
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("~连接服务器失败~");
            }
        });
    }

    /**
     * Uploads the file asynchronously, then builds the public URL and hands it to a face endpoint
     * chosen by isFace.
     */
    private void uploadImg(OSS oss, String bucket, String imgPath) {
        File file = new File(imgPath);
        // The request starts with the file name as object key, but setObjectKey below replaces it.
        final PutObjectRequest put = new PutObjectRequest(bucket, file.getName(), imgPath);
        // 文件后缀
        int lastIndexOf = file.getPath().lastIndexOf(".");
        // The suffix runs from the last dot of the full path, dot included, so a path ending in
        // ".jpg" yields ".jpg".
        String substring = file.getPath().substring(lastIndexOf);
        // 使用系统时间和文件后缀作为上传文件的文件名称
        final String pathName = "img/" + System.currentTimeMillis() + substring;
        put.setObjectKey(pathName);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The loading dialog is requested on every progress callback and dismissed in both
                // completion callbacks.
                StyledDialogUtils.getInstance().loading(mContext);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                StyledDialogUtils.getInstance().dismissLoading();
                String content = mOssHashSecretBean.getDomain().replace("//", "//" + mOssHashSecretBean.getBucket() + ".");
                Log.e("upload_imgSuccess_***", content + "-----------");
                // isFace is read when the upload finishes, not when it starts, so an image event
                // during the upload can change the route.
                if (isFace == 0) {
                    goFaceCheck(content + "/" + pathName);
                } else {
                    // The same public URL is passed as both arguments.
                    goFaceRecognition(content + "/" + pathName, content + "/" + pathName);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.e("upload_imgSuccess_***", "shibai ------------------" + (clientException != null ? clientException.getMessage() : null) + "=============" + (serviceException != null ? serviceException.getRawMessage() : null));
                toast("云图片上传失败");
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    /**
     * Posts the uploaded image URL as "path"; on success it opens FaceDetectExpActivity, and on
     * failure it only shows a toast.
     */
    private void goFaceCheck(String filePath) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.addParam("path", filePath);
        BaseOkHttpClient baseOkHttpClient = builder.url(NetUrlUtils.FACE_DETECTION)
                .post().build();
        baseOkHttpClient.enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                MyApplication.openActivity(mContext, FaceDetectExpActivity.class);
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("~连接服务器失败~");
            }
        });
    }

    /**
     * Sends the image URL under both "image" and "path". On success it shows the server message
     * and reloads user info, which refreshes mUserInfo and its is_face value.
     */
    private void goFaceRecognition(String image, String filePath) {
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        builder.addParam("image", image);
        builder.addParam("path", image);
        BaseOkHttpClient baseOkHttpClient = builder.url(NetUrlUtils.FACE_RECOGNITION)
                .post().build();
        baseOkHttpClient.enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                toast(message);
                getUserInfo();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("~连接服务器失败~");
            }
        });
    }

    /**
     * Only type-1 messages are handled; their data must be a HashMap of ImageInfo values, and any
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        if (message.getType() == 1) {
            LogUtils.e("TAG", "1111111111111");
            HashMap<String, ImageInfo> imageInfoHashMap = (HashMap<String, ImageInfo>) message.getData();
            LogUtils.e("TAG", JSONUtils.toJsonString(imageInfoHashMap.values()));
            // The map's values go through a JSON round trip to become a List of ImageInfo. HashMap
            // iteration order is unspecified, so with several entries the "first" image is
            // whichever the map yields first.
            List<ImageInfo> imageInfoList = JSONUtils.jsonString2Beans(JSONUtils.toJsonString(imageInfoHashMap.values()), ImageInfo.class);
            String base64 = imageInfoList.get(0).getBase64();
            LogUtils.e("TAG", base64);
            // The first image's base64 data is written under filepath with this instance's fixed
            // fileName, and the returned full name is the path that gets uploaded.
            String fullName = ImgErToFileUtil.imageDecode(mContext, base64, filepath, fileName);
            // Forces face recognition after this upload, whatever mUserInfo reports.
            isFace = 1;
            getOSSHashSecret(fullName);

        }
    }

}
