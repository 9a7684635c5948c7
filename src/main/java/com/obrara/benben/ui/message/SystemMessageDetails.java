/*
 * Loads one system message by the id passed in the intent and shows its title, creation time and
 * content, with the content rendered in a TopProgressWebView. initData reads "messageId" and then
 * starts the request, and the success callback fills the three views. Errors and network failures
 * only show a toast, so the views keep their layout defaults and nothing retries.
 */
package com.obrara.benben.ui.message;

import android.widget.TextView;

import butterknife.BindView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.SystemMessageDetailsBean;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.widget.TopProgressWebView;

import java.io.IOException;

import okhttp3.Call;

/**
 * 系统消息详情
 */
public class SystemMessageDetails extends BaseActivity {

    @BindView(R.id.tv_system_title)
    TextView tvSystemTitle;
    @BindView(R.id.tv_system_time)
    TextView tvSystemTime;
    @BindView(R.id.tpwv_view)
    TopProgressWebView tpwvView;

    private String messageId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message_details;
    }

    @Override
    protected void initData() {

        initTitle("消息详情");

        // Same key that SystemMessageActivity puts in the bundle when an item is clicked.
        messageId = getIntent().getStringExtra("messageId");

        getMessageDetails();

    }

    private void getMessageDetails() {

        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MESSAGE_DETAILS)
                .addParam("msg_id", messageId)
                .addParam("msgtype", 1)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String data) {

                // Parses the whole response into the bean. A null bean returns early and leaves
                // all three views untouched.
                SystemMessageDetailsBean systemMessageDetailsBean = JSONUtils.jsonString2Bean(response, SystemMessageDetailsBean.class);
                if (systemMessageDetailsBean == null) {
                    return;
                }
                // The content string goes to the web view through loadTextContent, while title and
                // time are set as plain text.
                tpwvView.loadTextContent(systemMessageDetailsBean.getContent());
                tvSystemTitle.setText(systemMessageDetailsBean.getTitle());
                tvSystemTime.setText(systemMessageDetailsBean.getCreate_time());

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
