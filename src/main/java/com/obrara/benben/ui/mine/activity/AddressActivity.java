/*
 * Keeps a list of saved places in private SharedPreferences as one JSON array under the key list.
 * initData reads that array into mList. The add card opens the place picker with request code 200.
 * onActivityResult then appends the returned bean, rewrites the whole array and refreshes the
 * view, and showList toggles the empty placeholder to match.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.ui.adapter.AddressSelectAdapter;
import com.obrara.benben.ui.bean.AddressSelectBean;
import com.obrara.benben.ui.dynamic.AddressSelectActivity;
import com.obrara.benben.widget.CustomRecyclerView;
import com.obrara.commoncore.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址：添加的常用地点，保存在本机
 */
public class AddressActivity extends BaseActivity {
    @BindView(R.id.rlv_address)
    CustomRecyclerView rlvAddress;
    @BindView(R.id.gv_address_add)
    CardView gvAddressAdd;
    @BindView(R.id.llyt_null)
    LinearLayout llytNull;

    private AddressSelectAdapter mAdapter;
    /**
     * In-memory copy of the stored array and the only thing written back to preferences, so any
     * change here must be saved with it to survive a restart.
     */
    private final List<AddressSelectBean> mList = new ArrayList<>();
    private SharedPreferences sp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData() {
        initTitle("我的地址");
        rlvAddress.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressSelectAdapter(mContext);
        rlvAddress.setAdapter(mAdapter);
        sp = getSharedPreferences("address", MODE_PRIVATE);
        // A missing key falls back to "[]", which gives an empty list on first launch.
        mList.addAll(JSONUtils.jsonString2Beans(sp.getString("list", "[]"), AddressSelectBean.class));
        showList();
    }

    private void showList() {
        mAdapter.setList(mList);
        llytNull.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.gv_address_add)
    public void onViewClicked() {
        MyApplication.openActivityForResult(mContext, AddressSelectActivity.class, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 200 must match the code used in onViewClicked. A cancelled pick or a null intent
        // leaves the list unchanged.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            mList.add((AddressSelectBean) data.getSerializableExtra("addressName"));
            // The full list is rewritten on each add, and apply saves in the background. Nothing
            // checks for duplicates, so the same place can be stored twice.
            sp.edit().putString("list", JSONUtils.toJsonString(mList)).apply();
            showList();
        }
    }
}
