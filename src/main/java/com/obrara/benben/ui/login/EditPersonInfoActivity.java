/*
 * Collects profile details after a third-party sign-in: a nickname, a sex, a birthday from a date
 * picker, and a friendship purpose chosen from labels supplied by the server, plus the device's
 * latest location. Location starts only once the fine-location permission is granted. From then on
 * the location listener keeps latitude and longitude updated for the later submit. Submitting
 * posts the profile under the userId extra, stores the returned user info as the session, logs
 * into the chat service and finishes. The finish returns RESULT_OK to a caller that asked for a
 * result; otherwise it opens MainActivity.
 */
package com.obrara.benben.ui.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 第三方登录完善个人信息
 */
public class EditPersonInfoActivity extends BaseActivity {
    @BindView(R.id.et_nickname)
    EditText etNickName;
    @BindView(R.id.iv_man_select)
    ImageView ivManSelect;
    @BindView(R.id.iv_woman_select)
    ImageView ivWomanSelect;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_friend_type)
    TextView tvFriendType;

    /**
     * 1 for male and 0 for female, sent as the gender param; male is preselected.
     */
    private int mSex = 1;
    /**
     * Labels that back the purpose picker. The picker's selection callback indexes this list, so
     * the list must match what the picker shows.
     */
    private List<String> oneStringList = new ArrayList<>();
    OptionsPickerView oneListPickerView;
    TimePickerView mTimePickerView;
    /**
     * Title view inside the picker's custom layout; it is set only when initOneList inflates that
     * layout.
     */
    TextView tvOneContent;


    @Override
    protected void initData() {
        // On Android 6.0 and above the fine-location permission is requested here. Location is
        // started only from onRequestPermissionsResult, so without a grant latitude and longitude
        // stay 0.0 and are submitted that way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //进行动态权限的申请，6.0之后还要做权限申请，否则无法定位
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
        }
        initTitle("");
        // Both pickers are built here once. getSystemLabel later fills and shows
        // oneListPickerView, so it relies on this call having run.
        initOneList();
        initTime();
    }

    @OnClick({R.id.llyt_man_select, R.id.llyt_woman_select, R.id.tv_birthday, R.id.tv_friend_type, R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_man_select:
                clearFocus();
                mSex = 1;
                ivManSelect.setImageResource(R.mipmap.icon_sex_select);
                ivWomanSelect.setImageResource(R.mipmap.icon_sex_unselect);
                break;
            case R.id.llyt_woman_select:
                clearFocus();
                mSex = 0;
                ivManSelect.setImageResource(R.mipmap.icon_sex_unselect);
                ivWomanSelect.setImageResource(R.mipmap.icon_sex_select);
                break;
            case R.id.tv_birthday:
                clearFocus();
                // The birthday picker built in initTime is only shown here; its selection writes
                // tvBirthday.
                mTimePickerView.show();
                break;
            case R.id.tv_friend_type:
                clearFocus();
                // Clearing the list before each request keeps repeated taps from appending the
                // same labels again.
                oneStringList.clear();
                oneStringList.clear();
                tvOneContent.setText("交友目的");
                getSystemLabel("make_friends", 0);
                break;
            case R.id.tv_submit:
                clearFocus();
                // Validation stops at the first empty field. Birthday and purpose stay empty until
                // their pickers set them.
                if (etNickName.getText().toString().trim().isEmpty()) {
                    ToastUtils.show(mContext, "请输入昵称");
                    return;
                }
                if (tvBirthday.getText().toString().trim().isEmpty()) {
                    ToastUtils.show(mContext, "请选择生日");
                    return;
                }
                if (tvFriendType.getText().toString().trim().isEmpty()) {
                    ToastUtils.show(mContext, "请选择交友目的");
                    return;
                }
                perfectUserInfo();
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("", Arrays.toString(grantResults) + "*******" + grantResults.length);
        if (requestCode == 123) {
            //grantResults依次存放每个权限的申请结果
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        //拿到了权限之后
                        //定位
                        initLocationOption();
                    }
                }
            }
        }
    }

    //初始化定位参数设置
    private void initLocationOption() {
        //定位服务的客户端
        LocationClient locationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类实例并配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        //注册监听函数
        locationClient.registerLocationListener(new MyLocationListener());
        //设置定位模式为高精度
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回经纬度坐标类型为gcj02（国测局坐标）
        locationOption.setCoorType("gcj02");

        //设置发起定位请求的间隔，单位ms
        locationOption.setScanSpan(1000);

        //需要地址信息
        locationOption.setIsNeedAddress(true);

        //需要位置语义化结果
        locationOption.setIsNeedLocationDescribe(true);

        //不需要设备方向结果
        locationOption.setNeedDeviceDirect(false);

        //GPS有效时按照1S/1次频率输出GPS结果
        locationOption.setLocationNotify(true);

        //stop时不杀死定位进程
        locationOption.setIgnoreKillProcess(true);

        locationOption.setIsNeedLocationDescribe(true);

        //需要POI结果
        locationOption.setIsNeedLocationPoiList(true);

        //收集Crash信息
        locationOption.SetIgnoreCacheException(false);

        //使用gps
        locationOption.setOpenGps(true);

        //不需要海拔信息
        locationOption.setIsNeedAltitude(false);

        locationOption.setOpenAutoNotifyMode();

        //只定位一次
        locationOption.setOnceLocation(true);
        locationOption.setOpenAutoNotifyMode(3000, 1, 1);

        //设置 LocationClientOption
        locationClient.setLocOption(locationOption);
        //启动LocationClient
        locationClient.start();
    }

    /**
     * Each callback overwrites both coordinates, and perfectUserInfo sends whatever values were
     * stored last.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }


    /**
     * 获取系统标签
     */
    private void getSystemLabel(String name, int state) {
        // Posts the label group name, then dispatches on state; only 0, the purpose picker, is
        // handled. A null or empty list does nothing, so the picker opens only when there is at
        // least one label. The labels are appended to oneStringList and set on the picker before
        // it is shown.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SYSTEM_LABEL)
                .addParam("name", name)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String jsonString, String message) {
                        List<String> labelList = JSONUtils.jsonString2Beans(jsonString, String.class);
                        if (labelList != null && labelList.size() > 0) {
                            switch (state) {
                                case 0:
                                    oneStringList.addAll(labelList);
                                    oneListPickerView.setPicker(oneStringList);
                                    oneListPickerView.show();
                                default:
                                    break;
                            }
                        }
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

    //单选列表
    private void initOneList() {
        // The selection callback uses options1 as an index into oneStringList; choosing the second
        // row, for example, writes oneStringList.get(1) into tvFriendType.
        oneListPickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> tvFriendType.setText(oneStringList.get(options1)))
                .setLayoutRes(R.layout.pickerview_one_list, view -> {
                    final TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
                    tvOneContent = (TextView) view.findViewById(R.id.tv_one_list_content);
                    // The layout's own finish button commits the current choice with returnData
                    // and then closes the picker.
                    tvFinish.setOnClickListener(v -> {
                        oneListPickerView.returnData();
                        oneListPickerView.dismiss();
                    });
                }).setOutSideCancelable(true)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();
    }

    //时间选择
    private void initTime() {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so the lower bound is moved
        // into year 1900. The upper bound and the initial date are both the current moment, so a
        // future birthday cannot be picked.
        startDate.set(1, 1900);
        startDate.set(2, 1);
        startDate.set(5, 1);
        Calendar endDate = Calendar.getInstance();
        mTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Dates are shown as yyyy-MM-dd, so 5 March 1995 becomes 1995-03-05. This text is
                // exactly what perfectUserInfo sends as the birthday.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(date);
                tvBirthday.setText(format);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setLabel("年", "月", "日", "", "", "")
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvFinsh = (TextView) v.findViewById(R.id.tv_finish);
                    tvFinsh.setOnClickListener(v1 -> {
                        mTimePickerView.returnData();
                        mTimePickerView.dismiss();
                    });
                })
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();
    }

    /**
     * Written only by MyLocationListener; both stay 0.0 until a location arrives.
     */
    private double latitude;
    private double longitude;

    /**
     * 完善个人信息
     */
    private void perfectUserInfo() {
        // Sends the userId extra from the bind screen, the untrimmed nickname, gender 1 or 0, the
        // two picker texts and the current coordinates.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PERSON_INFO_PERFECT)
                .addParam("id", getIntent().getStringExtra("userId"))
                .addParam("nickName", etNickName.getText().toString())
                .addParam("gender", mSex)
                .addParam("birthday", tvBirthday.getText().toString())
                .addParam("purpose", tvFriendType.getText().toString())
                .addParam("longitude", longitude)
                .addParam("latitude", latitude)
                .post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String jsonString, String message) {
                        toast(message);
                        String userinfoJson = JSONUtils.getNoteJson(jsonString, "userinfo");
                        // The session is saved as soon as the profile request succeeds and saved
                        // again after chat login, so it stays stored even if chat login fails.
                        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(userinfoJson, UserInfoBean.class);
                        MyApplication.mPreferenceProvider.setUId(userInfoBean.getId() + "");
                        MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                        LoginCheckUtils.saveUserInfo(userInfoBean);
                        // The result is set before chat login, so a caller receives RESULT_OK
                        // whenever this screen later finishes.
                        setResult(RESULT_OK);
                        // The chat account name is the fixed prefix plus the user id, the same
                        // rule BindPhoneActivity uses.
                        EMClient.getInstance().login("jiongyuan" + userInfoBean.getId(), "123456", new EMCallBack() {

                            @Override
                            public void onSuccess() {
                                sendBroadcast(new Intent("com.benben.logout"));
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                MyApplication.mPreferenceProvider.setUId(userInfoBean.getId() + "");
                                MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                                LoginCheckUtils.saveUserInfo(userInfoBean);
                                MyApplication.webSocketClient();
                                // 由调用方（登录页）打开首页
                                if (getCallingActivity() == null) {
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            }

                            @Override
                            public void onError(int code, String error) {
                                // A chat login failure only writes a log entry; the screen stays
                                // open.
                                Log.e("main", "登录聊天服务器失败！" + error);
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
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
    public int getLayoutId() {
        return R.layout.activity_edit_personinfo;
    }
}
