/*
 * Shows a user's gift cabinet as a four-column grid. initData sets the title and builds the
 * adapter, then chooses whose gifts to load: the "userId" intent extra, or the logged-in user's id
 * when that extra is absent or 0. getMyGift posts the chosen id to MY_GIFT and parses the reply as
 * a GiftBean list. The size of that list decides whether the grid or the empty placeholder is
 * shown.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.GiftAdapter;
import com.obrara.benben.ui.bean.GiftBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class GiftActivity extends BaseActivity {
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private GiftAdapter adapter;

    /**
     * Stays 0 unless the opener passed a nonzero "userId" extra; 0 means the current account's own
     * gifts are shown.
     */
    private int mUserId = 0;

    @Override
    protected void initData() {
        initTitle("礼物柜");
        viewLine.setVisibility(View.VISIBLE);

        initAdapter();

        // Example: an intent carrying userId=57 loads user 57's gifts, while an intent without the
        // extra yields the default 0, so the logged-in user's id is sent instead.
        mUserId = getIntent().getIntExtra("userId", 0);
        if (mUserId == 0) {
            getMyGift(LoginCheckUtils.getUserInfo().getId());
        }else {
            getMyGift(mUserId);
        }
    }

    private void initAdapter() {
        adapter = new GiftAdapter(mContext);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rcvView.setLayoutManager(layoutManager);
        rcvView.setAdapter(adapter);
    }

    private void getMyGift(int userId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_GIFT)
                .addParam("user_id", userId)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                List<GiftBean> iconsList = JSONUtils.jsonString2Beans(response, GiftBean.class);
                // An empty list hides the refresh layout and shows the no-data view; any other
                // size brings the grid back and hides the placeholder.
                if (iconsList.size() == 0) {

                    srfLayout.setVisibility(View.GONE);
                    llytNoData.setVisibility(View.VISIBLE);
                } else {
                    srfLayout.setVisibility(View.VISIBLE);
                    llytNoData.setVisibility(View.GONE);
                }
                // The whole cabinet comes in one reply, so load-more is marked finished at once,
                // whether or not anything came back.
                srfLayout.finishLoadMoreWithNoMoreData();
                // Replaces the adapter contents instead of appending, so the grid only ever shows
                // the latest reply.
                adapter.setNewInstance(iconsList);
            }

            // A server-reported error shows the message from the response, and a transport failure
            // shows a fixed server-error text; neither changes the grid.
            @Override
            public void onError(int errorCode, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift;
    }
}
