/*
 * Lets the user pick a place and returns it to the caller under the "addressName" extra with
 * RESULT_OK. The list starts empty, and the first location fix adds an entry named after the
 * current city and district. Each confirmed typed place is added at the top with the fix's city,
 * area and coordinates. Typed places are refused until that fix arrives, since mLocation supplies
 * their city and address. onDestroy stops the location client that initData starts.
 */
package com.obrara.benben.ui.dynamic;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.ui.adapter.AddressSelectAdapter;
import com.obrara.benben.ui.bean.AddressSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择约会地点：当前定位或在当前城市输入的地点，选中后返回 "addressName"
 */
public class AddressSelectActivity extends BaseActivity {
    private AddressSelectAdapter mAdapter;
    /**
     * The one list behind the adapter; every change mutates it and then passes it again through
     * setList.
     */
    private final List<AddressSelectBean> mList = new ArrayList<>();
    /**
     * Null until the first location fix. It gates typed entries and is the source that newBean
     * copies from.
     */
    private AddressSelectBean mLocation;
    private LocationClient mLocationClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_select;
    }

    @Override
    protected void initData() {
        initTitle("选择地点");
        RecyclerView rlvAddress = findViewById(R.id.rlv_address);
        rlvAddress.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressSelectAdapter(mContext);
        rlvAddress.setAdapter(mAdapter);
        // Any entry, whether the location one or a typed one, is returned as is, and the page then
        // closes.
        mAdapter.setOnItemClickListener((view, position, bean) -> {
            Intent intent = new Intent();
            intent.putExtra("addressName", bean);
            setResult(RESULT_OK, intent);
            finish();
        });
        EditText etContent = findViewById(R.id.et_content);
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(v -> {
            // Trimmed, so input of only spaces counts as empty.
            String name = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                toast("请输入地点");
                return;
            }
            if (mLocation == null) {
                toast("正在定位，请稍后");
                return;
            }
            // mLocation is set at this point, so newBean copies city, area and coordinates, and a
            // typed place carries the device's coordinates. For city X and area Y, the address
            // becomes XY with no separator.
            AddressSelectBean bean = newBean(name);
            bean.setAddress(mLocation.getCity() + mLocation.getArea());
            // Index 0 puts the newest typed place first, above earlier ones and the location
            // entry.
            mList.add(0, bean);
            mAdapter.setList(mList);
            etContent.setText("");
        });
        initLocation();
    }

    /**
     * Copies city, area, lat and lng from mLocation when present, and otherwise sets only the
     * name. It never sets the address.
     */
    private AddressSelectBean newBean(String name) {
        AddressSelectBean bean = new AddressSelectBean();
        bean.setName(name);
        if (mLocation != null) {
            bean.setCity(mLocation.getCity());
            bean.setArea(mLocation.getArea());
            bean.setLat(mLocation.getLat());
            bean.setLng(mLocation.getLng());
        }
        return bean;
    }

    private void initLocation() {
        LocationClient locationClient = new LocationClient(getApplicationContext());
        // Kept in a field so that onDestroy can stop it.
        mLocationClient = locationClient;
        LocationClientOption locationOption = new LocationClientOption();
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Ignores later fixes once mLocation is set, so the list holds at most one
                // location entry.
                if (location == null || mLocation != null) {
                    return;
                }
                // Assigned before newBean runs below, so that entry gets the fix's city, area and
                // coordinates.
                mLocation = new AddressSelectBean();
                mLocation.setCity(location.getCity());
                mLocation.setArea(location.getDistrict());
                mLocation.setLat(location.getLatitude());
                mLocation.setLng(location.getLongitude());
                // Appended to the end, so typed places added later at index 0 sit above it.
                mList.add(newBean(location.getCity() + location.getDistrict()));
                // Posts the adapter refresh to the main thread, where views may be touched.
                runOnUiThread(() -> mAdapter.setList(mList));
            }
        });
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Asks the SDK to fill in address details, which getCity and getDistrict read.
        locationOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the page goes away.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
