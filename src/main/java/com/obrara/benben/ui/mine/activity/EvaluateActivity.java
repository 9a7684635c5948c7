/*
 * Lists the evaluations received by the logged-in user. initData sets up a vertical RecyclerView
 * with EvaluateAdapter and posts the user's id to the evaluate endpoint. On success the adapter's
 * data is replaced with the parsed beans; on failure only a toast is shown.
 */
package com.obrara.benben.ui.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.EvaluateAdapter;
import com.obrara.benben.ui.bean.EvaluateBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 我收到的评价
 */
public class EvaluateActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initData() {
        initTitle("我的评价");
        RecyclerView rlvView = findViewById(R.id.rlv_view);
        rlvView.setLayoutManager(new LinearLayoutManager(mContext));
        EvaluateAdapter adapter = new EvaluateAdapter(mContext);
        // The adapter is attached before the request, so the list shows empty, not absent, until
        // the response arrives.
        rlvView.setAdapter(adapter);
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_EVALUATE)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The key "data" is passed to the parser, so the beans are read from that field of
                // the payload and not from its root.
                List<EvaluateBean> list = JSONUtils.parserArray(data, "data", EvaluateBean.class);
                adapter.setNewInstance(list);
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
