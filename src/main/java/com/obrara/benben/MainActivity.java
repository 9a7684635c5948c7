package com.obrara.benben;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.obrara.benben.adapter.MainViewPagerAdapter;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.receiver.CallReceiver;
import com.obrara.benben.ui.bean.EventMessage;
import com.obrara.benben.ui.dynamic.DynamicFragment;
import com.obrara.benben.ui.home.HomeFragment;
import com.obrara.benben.ui.login.LoginActivity;
import com.obrara.benben.ui.matching.MatchingFragment;
import com.obrara.benben.ui.matching.MatchingNanFragment;
import com.obrara.benben.ui.message.MessageFragment;
import com.obrara.benben.ui.mine.MineFragment;
import com.obrara.benben.utils.BackgroundUtil;
import com.obrara.benben.utils.EventBusUtils;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.widget.NoScrollViewPager;
import com.obrara.commoncore.utils.LogUtils;
import com.obrara.commoncore.utils.StatusBarUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity implements EMMessageListener {

    private static final String TAG = "MainActivity";

    @BindView(R.id.rb_main_home)
    RadioButton rbMainHome;
    @BindView(R.id.rb_main_discount)
    RadioButton rbMainDiscount;
    @BindView(R.id.rb_main_tea)
    RadioButton rbMainTea;
    @BindView(R.id.rb_main_service)
    RadioButton rbMainService;
    @BindView(R.id.rb_main_mine)
    RadioButton rbMainMine;
    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;

    CallReceiver mCallReceiver;

    private final MyConnectionListener connectionListener = new MyConnectionListener();

    private FragmentManager mFragmentManager;

    QBadgeView qBadgeView;

    private long mPressedTime = 0;

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        EMClient.getInstance().chatManager().addMessageListener(this);
        // 动态注册广播，接收来电广播
        mCallReceiver = new CallReceiver();
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        mContext.registerReceiver(mCallReceiver, callFilter);

        mFragmentManager = getSupportFragmentManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,
                    Manifest.permission.RECORD_AUDIO
            }, 123);
        }

        ArrayList<LazyBaseFragments> list = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        DynamicFragment dynamicFragment = new DynamicFragment();
        MatchingNanFragment matchingNanFragment = new MatchingNanFragment();
        MatchingFragment matchingFragment = new MatchingFragment();
        MessageFragment messageFragment = new MessageFragment();
        mineFragment = new MineFragment();

        list.add(homeFragment);
        list.add(dynamicFragment);
        if (LoginCheckUtils.getUserInfo() != null) {
            if (LoginCheckUtils.getUserInfo().getSex() == 1)
                list.add(matchingNanFragment);
            else
                list.add(matchingFragment);
        }
        list.add(messageFragment);
        list.add(mineFragment);

        vpMain.setAdapter(new MainViewPagerAdapter(mFragmentManager, list));

        checkVersionUpdate();

        qBadgeView = new QBadgeView(mContext);
        // 注册一个连接监听器
        EMClient.getInstance().addConnectionListener(connectionListener);
        EventBusUtils.register(this);

        registerReceiver(broadcastReceiver, new IntentFilter("com.benben.logout"));

        setLineState(BackgroundUtil.isAppInForeground(MyApplication.mContext) ? "1" : "2");
    }

    private void setLineState(String state) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SET_LINE_STATE)
                .addParam("is_online", state)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onFailure(Call call, IOException errorMsg) {
                toast("服务器异常");
            }

            @Override
            public void onSuccess(String result, String msg) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                toast(errorMessage);
            }
        });
    }

    @OnClick({R.id.rb_main_home, R.id.rb_main_discount, R.id.rb_main_tea, R.id.rb_main_service, R.id.rb_main_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_main_home:
                vpMain.setCurrentItem(0, false);
                rbMainHome.setChecked(true);
                rbMainDiscount.setChecked(false);
                rbMainTea.setChecked(false);
                rbMainService.setChecked(false);
                rbMainMine.setChecked(false);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, false);
                break;
            case R.id.rb_main_discount:
                vpMain.setCurrentItem(1, false);
                rbMainHome.setChecked(false);
                rbMainDiscount.setChecked(true);
                rbMainTea.setChecked(false);
                rbMainService.setChecked(false);
                rbMainMine.setChecked(false);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, true);
                break;
            case R.id.rb_main_tea:
                vpMain.setCurrentItem(2, false);
                rbMainHome.setChecked(false);
                rbMainDiscount.setChecked(false);
                rbMainTea.setChecked(true);
                rbMainService.setChecked(false);
                rbMainMine.setChecked(false);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, true);
                break;
            case R.id.rb_main_service:
                vpMain.setCurrentItem(vpMain.getAdapter().getCount() - 2, false);
                rbMainHome.setChecked(false);
                rbMainDiscount.setChecked(false);
                rbMainTea.setChecked(false);
                rbMainService.setChecked(true);
                rbMainMine.setChecked(false);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, true);
                break;
            case R.id.rb_main_mine:
                vpMain.setCurrentItem(vpMain.getAdapter().getCount() - 1, false);
                rbMainHome.setChecked(false);
                rbMainDiscount.setChecked(false);
                rbMainTea.setChecked(false);
                rbMainService.setChecked(false);
                rbMainMine.setChecked(true);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, false);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        switch (event.getType()) {
            case 2:
                rbMainHome.setChecked(true);
                vpMain.setCurrentItem(0, false);
                StatusBarUtils.setAndroidNativeLightStatusBar(mContext, false);
                break;
            case 3:
                setLineState("2");
                LogUtils.d("设置app离线状态");
                break;
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mPressedTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mPressedTime = currentTime;
        } else {   //退出程序
            super.onBackPressed();
        }
    }

    MineFragment mineFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e(TAG, Arrays.toString(grantResults) + "*******" + grantResults.length);
        if (requestCode == 123) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        //用户同意权限，执行我们的操作
                        initLocationOption();
                    }
                }
            }
        }
    }

    private void checkVersionUpdate() {
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        sendBroadcast(new Intent("com.benben.refreshMessage"));
        getUnReadMessageNumber();
        LogUtils.e("nnnnnnnnnnnnnn", "1111111111111111");
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        sendBroadcast(new Intent("com.benben.refreshMessage"));
        getUnReadMessageNumber();
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        sendBroadcast(new Intent("com.benben.refreshMessage"));
        getUnReadMessageNumber();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        sendBroadcast(new Intent("com.benben.refreshMessage"));
        getUnReadMessageNumber();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        sendBroadcast(new Intent("com.benben.refreshMessage"));
        getUnReadMessageNumber();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        sendBroadcast(new Intent("com.benben.refreshMessage"));
        getUnReadMessageNumber();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnReadMessageNumber();
    }

    public void getUnReadMessageNumber() {
        final int number = EMClient.getInstance().chatManager().getUnreadMessageCount();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                qBadgeView.bindTarget(rbMainService)
                        .setBadgeNumber(number)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setGravityOffset(0, 0, true)
                        .setBadgeTextSize(10, true);
            }
        });
    }

    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
            // In most cases it's unnecessary to do anything here
        }

        @Override
        public void onDisconnected(final int error) {
            EMLog.d("global listener", "onDisconnect" + error);
            if (error == 207) {
                onUserException("您的账号已被移出");
            } else if (error == 206) {
                onUserException("您的账号在其他设备登录，请重新登录");
            } else if (error == 305) {
                onUserException("您的账号被禁止登录，请联系管理员");
            } else if (error == 216) {
                onUserException("您的密码已被更改，请重新登录");
            } else if (error == 217) {
                onUserException("您的账号在其他设备登录，请重新登录");
            }


        }
    }

    protected void onUserException(final String exception) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(mContext, exception);

                EMLog.e(TAG, "onUserException: " + exception);

                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }


    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            BaseOkHttpClient.newBuilder().url(NetUrlUtils.UPDATE_MY_LOCATION)
                    .addParam("lat", bdLocation.getLatitude())
                    .addParam("lng", bdLocation.getLongitude())
                    .post().build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onFailure(Call call, IOException errorMsg) {

                }

                @Override
                public void onSuccess(String result, String msg) {

                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }
    }

    private void initLocationOption() {
        //定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
        LocationClient locationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类实例并配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        MainActivity.MyLocationListener myLocationListener = new MainActivity.MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        locationOption.setCoorType("gcj02");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        locationOption.setScanSpan(1000);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        locationOption.setOpenGps(true);

        locationOption.setNeedDeviceDirect(false);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        locationOption.setLocationNotify(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        locationOption.setIgnoreKillProcess(true);

        //可选，设置是否收集Crash信息，默认收集，即参数为false
        locationOption.SetIgnoreCacheException(false);

        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setIsNeedAltitude(false);

        locationOption.setIsNeedAddress(true);

        locationOption.setOpenAutoNotifyMode();

        locationOption.setOnceLocation(true);

        locationOption.setOpenAutoNotifyMode(3000, 1, 1);
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        locationClient.setLocOption(locationOption);
        //启动定位
        locationClient.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }
}
