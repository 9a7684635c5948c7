/*
 * Shows the summary screen after a call ends. The duration and amount come straight from the
 * launching Intent's string extras. The other party's nickname and avatar are fetched from the
 * server using the userId extra. The signed-in user's stored profile decides whether the amount
 * reads as coins spent or diamonds earned.
 */
package com.obrara.benben.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 通话结束：对方信息、通话时长和本次消费（男）或收益（女）
 */
public class EndCallActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_call;
    }

    @Override
    protected void initData() {
        initTitle("通话结束");
        ((TextView) findViewById(R.id.tv_time)).setText("通话时长 " + getIntent().getStringExtra("duration"));
        String money = getIntent().getStringExtra("money");
        UserInfoBean mine = LoginCheckUtils.getUserInfo();
        // Only sex 1 counts as male. A missing stored profile or any other value falls to the
        // earnings wording, so with money "30" a male user sees 本次消费 30 金币 and anyone else sees
        // 本次收益 30 钻石.
        boolean isMan = mine != null && mine.getSex() == 1;
        ((TextView) findViewById(R.id.tv_money)).setText(isMan ? "本次消费 " + money + " 金币" : "本次收益 " + money + " 钻石");
        findViewById(R.id.tv_sure).setOnClickListener(v -> finish());
        // Runs last, after the local texts are set, so the duration and amount are on screen
        // before the network reply arrives.
        getUserInfo(getIntent().getStringExtra("userId"));
    }

    private void getUserInfo(String userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", userId)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                ((TextView) findViewById(R.id.tv_user_name)).setText(userInfoBean.getUser_nickname());
                // The reply can arrive after the confirm button has already called finish(), so
                // the avatar load is skipped for a finishing activity.
                if (!isFinishing()) {
                    GlideUtils.loadCircleImage(mContext, userInfoBean.getHead_img(), (ImageView) findViewById(R.id.iv_avatar));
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
}
