/*
 * Lists the sign-ups for one meet and lets the user confirm one of them. initData reads meetId and
 * loads the list from SIGNUP_LIST. Tapping a row makes it the only selected row. The confirm
 * button posts the first selected entry's user_id with meet_id to SELECT_SIGNUP_PERSON. On success
 * the page returns RESULT_OK with no data and closes; server errors and network failures only show
 * a toast.
 */
package com.obrara.benben.ui.dynamic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.SelectSignAdapter;
import com.obrara.benben.ui.bean.SignContractBean;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 约单报名列表：选择一位报名者赴约（extra: meetId）
 */
public class ChooseSignListActivity extends BaseActivity {
    private SelectSignAdapter mAdapter;
    private int meetId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_sign_list;
    }

    @Override
    protected void initData() {
        initTitle("选择报名者");
        // Falls back to 0 when the extra is missing, and 0 is then posted as meet_id.
        meetId = getIntent().getIntExtra("meetId", 0);
        RecyclerView rlvView = findViewById(R.id.rlv_view);
        rlvView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectSignAdapter();
        rlvView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Sets select to true only at the tapped position and to false everywhere else, so at
            // most one row is selected.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).setSelect(i == position);
            }
            // Redraws all rows, since the previously selected row may be anywhere in the list.
            mAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            for (SignContractBean bean : mAdapter.getData()) {
                if (bean.isSelect()) {
                    selectPerson(bean);
                    // Returning here skips the toast, so the toast shows only when no entry is
                    // selected.
                    return;
                }
            }
            toast("请选择报名者");
        });
        getSignUpList();
    }

    private void getSignUpList() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SIGNUP_LIST)
                .addParam("meet_id", meetId)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Reads the array under the "data" key of the reply into SignContractBean objects.
                List<SignContractBean> list = JSONUtils.parserArray(data, "data", SignContractBean.class);
                // Replaces the adapter's whole list with the parsed one.
                mAdapter.setNewInstance(list);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network-level failure shows a fixed message instead of the server's msg.
                toast("服务器异常");
            }
        });
    }

    private void selectPerson(SignContractBean bean) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SELECT_SIGNUP_PERSON)
                .addParam("meet_id", meetId)
                .addParam("user_id", bean.getUser_id())
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                // The result carries no intent, so the caller learns only that a choice was made.
                setResult(RESULT_OK);
                finish();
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
}
