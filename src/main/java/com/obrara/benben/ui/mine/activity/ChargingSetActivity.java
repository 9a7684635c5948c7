/*
 * Lets the user pick one charge option from a list fetched from the server. initData requests the
 * options and sets up the adapter. A tap on an enabled option marks it selected locally and sends
 * its id to the server; every outcome of that request reloads the options, so the list ends up
 * matching what the server holds. A tap on a disabled option instead opens a popup carrying that
 * option's score, and confirming the popup posts an event with the value 2 and closes this screen.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.ChargingSetAdapter;
import com.obrara.benben.ui.bean.ChargingSetBean;
import com.obrara.benben.ui.bean.EventMessage;
import com.obrara.benben.utils.EventBusUtils;
import com.obrara.benben.widget.pop.ChargingPopupWindow;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class ChargingSetActivity extends BaseActivity {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rcv_view)
    RecyclerView rcvView;
    private ChargingSetAdapter chargingSetAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging_set;
    }

    @Override
    protected void initData() {
        initTitle("计费设置");
        viewLine.setVisibility(View.VISIBLE);
        getPriceConfiguration();
        initAdapter();
    }

    private void initAdapter() {
        chargingSetAdapter = new ChargingSetAdapter(mContext);
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        rcvView.setAdapter(chargingSetAdapter);
        chargingSetAdapter.setOnCheckClick(position -> {
            // Disabled options are never selected or sent to the server; the popup is shown with
            // that option's score instead.
            if (chargingSetAdapter.getData().get(position).isDisabled()) {
                setCharmPop(chargingSetAdapter.getData().get(position).getScore());
            } else {
                // Highlights the tapped row at once, before the server answers.
                // notifyDataSetChanged redraws every row, so the previous selection is cleared as
                // well.
                chargingSetAdapter.setPosition(position);
                chargingSetAdapter.notifyDataSetChanged();
                setBillingSettings(chargingSetAdapter.getData().get(position).getId());
            }
        });
    }

    /**
     * Confirming the popup posts EventMessage(2) on the event bus, finishes this activity and
     * dismisses the popup. The popup is centered over the window's decor view.
     */
    public void setCharmPop(int score) {
        ChargingPopupWindow window = new ChargingPopupWindow(mContext, score);
        window.setOnCheckClick(() -> {
            EventBusUtils.post(new EventMessage<>(2));
            finish();
            window.dismiss();
        });
        window.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void getPriceConfiguration() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PRICE_CONFIGURATION)
                .json()
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // Parses the response data as a bare JSON array of options and replaces
                        // the whole list rather than appending to it.
                        List<ChargingSetBean> chargingSetBeans = JSONUtils.jsonString2Beans(data, ChargingSetBean.class);
                        chargingSetAdapter.setNewInstance(chargingSetBeans);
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

    /**
     * Sends the chosen option's id as charge_id. Success, an error code and a network failure all
     * end in getPriceConfiguration, so a rejected choice is replaced by the server's list instead
     * of staying highlighted locally.
     */
    private void setBillingSettings(String id) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.BILLING_SETTINGS)
                .addParam("charge_id", id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        toast(message);
                        getPriceConfiguration();
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                        getPriceConfiguration();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                        getPriceConfiguration();
                    }
                });
    }
}
