/*
 * Builds and submits an order offer. The user picks a type from a list loaded from the server, a
 * price from fixed gold amounts, and a place. The place comes either from repeated location fixes
 * or from the address picker's result. The user also adds up to three photos, which are uploaded
 * one by one, and writes a self-introduction. Callbacks write the mTitle, mPrice, mAddress,
 * mLongitude, mLatitude and image-list fields, and submit reads them. Submit checks the fields,
 * then sends the text to a screening request. Only after that does the offer go out, either
 * directly or after a gold-payment popup, and a successful send broadcasts an intent and closes
 * the screen.
 */
package com.obrara.benben.ui.dynamic;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.ContractTypeAdapter;
import com.obrara.benben.ui.adapter.GridImageAdapter;
import com.obrara.benben.ui.bean.AddressSelectBean;
import com.obrara.benben.ui.bean.ContractTypeBean;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.OSSUploadUtils;
import com.obrara.benben.utils.PhotoSelectUtils;
import com.obrara.benben.widget.FullyGridLayoutManager;
import com.obrara.benben.widget.pop.PayGoldPopupWindow;
import com.obrara.commoncore.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the upload listener so that OSSUploadUtils reports uploaded image paths back through
 * onSuccess and onError below.
 */
public class SubmitContractActivity extends BaseActivity implements OSSUploadUtils.IUploadSuccessListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rlv_type)
    RecyclerView rlvType;
    @BindView(R.id.rlv_images)
    RecyclerView rlvImages;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_introduce_self)
    EditText etIntroduceSelf;

    /**
     * The picker's latest result, passed back into PhotoSelectUtils so earlier choices appear
     * preselected.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private GridImageAdapter mPhotoAdapter;//图片适配器
    private String uploadPath, imgPath;
    /**
     * Assigned from the picker's custom layout inside initOneList, so it stays null until the
     * picker is built.
     */
    TextView tvOneContent;
    OptionsPickerView oneListPickerView;
    /**
     * Backing options for the price picker; the picker's selected index is looked up in this list.
     */
    private List<String> oneStringList = new ArrayList<>();
    private ContractTypeAdapter mContractTypeAdapter;//约单类型适配器
    /**
     * Backing list for the type grid; the item click handler keeps at most one entry checked.
     */
    private List<ContractTypeBean> mContractTypeBeanList = new ArrayList<>();

    /**
     * The price starts at "50", so the empty-price check passes without opening the picker. An
     * empty title or address means nothing has been chosen yet. Coordinates are kept as strings
     * because they are sent as request params.
     */
    private String mTitle = "", mContent = "", mImage = "", mPrice = "50", mLongitude = "", mLatitude = "", mAddress = "";

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {//打开相册选择照片
            PhotoSelectUtils.selectPhoto(mContext, mSelectList, 3);
        }
    };
    /**
     * Uploaded paths, in upload order; mSelectList1 holds a LocalMedia for each of them at the
     * same index, for the grid.
     */
    private List<String> mListImg = new ArrayList<>();
    List<LocalMedia> mSelectList1 = new ArrayList<>();
    /**
     * Kept so that a manual address pick and onDestroy can stop location updates.
     */
    private LocationClient mLocationClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_contract;
    }

    @Override
    protected void initData() {
        rlvImages.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        mPhotoAdapter = new GridImageAdapter(mContext, onAddPicClickListener);
        // Together with the limit of 3 passed to selectPhoto, caps the offer at three images.
        mPhotoAdapter.setSelectMax(3);
        rlvImages.setAdapter(mPhotoAdapter);

        rlvType.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        mContractTypeAdapter = new ContractTypeAdapter();
        rlvType.setAdapter(mContractTypeAdapter);

        // Asynchronous, so the type grid stays empty until the response fills
        // mContractTypeBeanList.
        getContractType();

        // Must run before the price row can be tapped, because that click uses oneListPickerView
        // and tvOneContent.
        initOneList();
        // Starts location updates right away, so the address can fill in without any action from
        // the user.
        initLocationOption();
        mContractTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: tapping position 2 of 4 sets mTitle to item 2's name, checks
                // it, and unchecks items 0, 1 and 3.
                for (int j = 0; j < mContractTypeBeanList.size(); j++) {
                    if (position == j) {
                        mTitle = mContractTypeBeanList.get(position).getName();
                        mContractTypeBeanList.get(j).setChecked(true);
                    } else {
                        mContractTypeBeanList.get(j).setChecked(false);
                    }
                }
                mContractTypeAdapter.setNewInstance(mContractTypeBeanList);
                mContractTypeAdapter.notifyDataSetChanged();
            }
        });
        mPhotoAdapter.setOnItemDeleteClick(position -> {
            // A position of -1 is ignored. Otherwise the same index is removed from both image
            // lists, so paths and thumbnails stay aligned.
            if (position != -1) {
                if (mSelectList.size() > position) {
                    mSelectList1.remove(position);
                    mListImg.remove(position);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @OnClick({R.id.iv_close, R.id.tv_submit, R.id.tv_update_address, R.id.llyt_select_gold})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_update_address:
                // Request code 200 is matched in onActivityResult to read the chosen address.
                MyApplication.openActivityForResult(mContext, AddressSelectActivity.class, 200);
                break;
            case R.id.llyt_select_gold:
                // Rebuilt on every tap, so the picker always offers exactly these five amounts and
                // never collects duplicates.
                oneStringList.clear();
                oneStringList.add("50");
                oneStringList.add("100");
                oneStringList.add("150");
                oneStringList.add("200");
                oneStringList.add("300");
                tvOneContent.setText("约单价格");
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.tv_submit:
                mContent = etIntroduceSelf.getText().toString().trim();
                // Checked in order: type, price, place, then text. The first missing one shows its
                // toast and stops the submit.
                if (mTitle.isEmpty()) {
                    toast("请选择约单类型");
                    return;
                }
                if (mPrice.isEmpty()) {
                    toast("请选择约单价格");
                    return;
                }
                if (mAddress.isEmpty()) {
                    toast("请选择约单地点");
                    return;
                }
                if (mContent.isEmpty()) {
                    toast("请输入自我介绍内容");
                    return;
                }
                check();
                break;
        }
    }

    private void check() {
        // The server screens the content first. Only the data value "pass" goes on. Any other
        // value shows the sensitive-word toast, and error or failure replies show a message.
        new BaseOkHttpClient.Builder().url(NetUrlUtils.CHECK_DANGER).addParam("content", mContent).post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Users whose sex value is 0 submit straight away. Everyone else first sees the
                // payment popup for mPrice and submits only from its button.
                if ("pass".equals(data)) {
                    if (LoginCheckUtils.getUserInfo().getSex() == 0) {
                        // Sends only the images whose upload has already reported success into
                        // mListImg.
                        submitContract(mTitle, mContent, mListImg, mPrice, mLongitude, mLatitude, mAddress);
                    } else {
                        PayGoldPopupWindow window = new PayGoldPopupWindow(mContext, mPrice);
                        window.setAnimationStyle(R.style.popwindow_center_anim_style);
                        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        window.setOnButtonClickListener(new PayGoldPopupWindow.OnButtonClickListener() {
                            @Override
                            public void submitDynamic() {
                                submitContract(mTitle, mContent, mListImg, mPrice, mLongitude, mLatitude, mAddress);
                            }
                        });
                    }
                } else {
                    ToastUtil.show(mContext, "您的发言中含有敏感词,请重新输入");
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    private void initOneList() {
        oneListPickerView = new OptionsPickerBuilder(mContext, (options1, option2, options3, view) -> {
            // The confirmed index selects the amount. For example, index 2 gives "150", and the
            // label shows "150金币".
            mPrice = oneStringList.get(options1);
            tvGold.setText(oneStringList.get(options1) + "金币");
        }).setLayoutRes(R.layout.pickerview_one_list, v -> {
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            tvOneContent = v.findViewById(R.id.tv_one_list_content);
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData fires the select callback above, which stores the price, before
                    // the picker is dismissed.
                    oneListPickerView.returnData();
                    oneListPickerView.dismiss();
                }
            });
        }).setOutSideCancelable(true).setTextColorOut(getResources().getColor(R.color.color_999999)).setDividerColor(getResources().getColor(R.color.color_FFFFFF)).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here, so the code below can read data without
        // null checks.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case PictureConfig.CHOOSE_REQUEST:
                // A confirmed pick replaces the whole selection.
                mSelectList = PictureSelector.obtainMultipleResult(data);
                // The uploaded lists are cleared on every confirmed pick, so the photos chosen in
                // the picker replace the earlier uploads instead of adding to them.
                mSelectList1.clear();
                mListImg.clear();
                // Starts uploading the picked files; each uploaded path comes back through
                // onSuccess.
                OSSUploadUtils.getOSSHashSecret(this, mSelectList, 1, this);
                break;

            case 200:
                AddressSelectBean addressName = (AddressSelectBean) data.getSerializableExtra("addressName");
                // The place text is the city followed by the area, with no separator.
                mAddress = addressName.getCity() + addressName.getArea();
                tvAddress.setText(addressName.getCity() + addressName.getArea());
                mLongitude = addressName.getLng() + "";
                mLatitude = addressName.getLat() + "";
                // Stops location updates so that later fixes cannot overwrite the place the user
                // chose.
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    private void submitContract(String title, String content, List<String> images, String price,
                                String longitude, String latitude, String address) {
        // Stays empty when there are no images, so the image param is sent as an empty string.
        String strImages = "";
        if (images != null && images.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < images.size(); i++) {
                sb.append(images.get(i));
                sb.append(",");
            }
            // Joins the paths with commas and drops the trailing one: ["a","b"] builds "a,b," and
            // becomes "a,b".
            strImages = sb.toString().substring(0, sb.length() - 1);
        }
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SUBMIT_CONTRACT)
                .addParam("title", title)
                .addParam("content", content)
                .addParam("image", strImages)
                .addParam("price", price)
                .addParam("longitude", longitude)
                .addParam("latitude", latitude)
                .addParam("address", address)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                // Other screens registered for this action can refresh once the offer is created.
                sendBroadcast(new Intent("com.benben.submitContract"));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // An error code of 0 opens the recharge screen after the message is shown.
                if(code == 0){
                    //去充值
                    MyApplication.openActivity(mContext,RechargeActivity.class);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    private void getContractType() {
        // Posts a JSON request with no params; the reply data is expected to be a JSON array of
        // type names.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CONTRACT_TYPE).post().json().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        try {
                            // Each array string becomes an unchecked item appended to
                            // mContractTypeBeanList. Malformed data is only logged, which leaves
                            // the grid as it was.
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ContractTypeBean contractTypeBean = new ContractTypeBean();
                                contractTypeBean.setChecked(false);
                                contractTypeBean.setName(jsonArray.getString(i));
                                mContractTypeBeanList.add(contractTypeBean);
                            }
                            mContractTypeAdapter.setNewInstance(mContractTypeBeanList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }


    /**
     * Receives fixes from mLocationClient and copies the place into the same fields that the
     * address picker writes.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {//此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果以下只列举部分，如需获取具体定义可参看BDLocation类。
            // Each location fix overwrites the address and coordinates until the user picks a
            // place by hand, which stops the client. Fixes without a city or district are skipped.
            if (location.getCity() == null || location.getDistrict() == null) {
                return;
            }
            // Stored as decimal strings to match the format of the picker branch in
            // onActivityResult.
            mLongitude = location.getLongitude() + "";
            mLatitude = location.getLatitude() + "";
            mAddress = location.getCity() + location.getDistrict();
            tvAddress.setText(mAddress);
        }
    }

    /**
     * 初始化定位
     */
    private void initLocationOption() {
        //定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
        LocationClient locationClient = new LocationClient(getApplicationContext());
        mLocationClient = locationClient;
        //声明LocationClient类实例并配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        MyLocationListener myLocationListener = new MyLocationListener();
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
        // Asks for address details, which the listener needs because it skips fixes that have no
        // city or district.
        locationOption.setIsNeedAddress(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setNeedDeviceDirect(false);
        locationOption.setLocationNotify(true);
        locationOption.setIgnoreKillProcess(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.SetIgnoreCacheException(false);
        locationOption.setOpenGps(true);
        locationOption.setIsNeedAltitude(false);
        //开启位置变化时自动回调
        locationOption.setOpenAutoNotifyMode();
        // Sets automatic notification on location change, after the parameterless call just above.
        locationOption.setOpenAutoNotifyMode(3000, 1, 1);
        locationClient.setLocOption(locationOption);
        // The client keeps delivering fixes until a place is picked by hand or the screen is
        // destroyed.
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stops updates before the screen goes away, so the listener no longer writes into its
        // fields.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(String imgPath) {
        mListImg.add(imgPath);
        this.imgPath = imgPath;

        LocalMedia media = new LocalMedia();
        media.setPath(this.imgPath);
        mSelectList1.add(media);

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPhotoAdapter.setList(mSelectList1);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }, 500);
    }

    @Override
    public void onError(String message) {

    }
}
