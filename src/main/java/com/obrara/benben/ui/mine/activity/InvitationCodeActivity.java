/*
 * Lets the user submit an invitation code. The submit button trims the input and rejects an empty
 * value with a prompt. Otherwise it posts the code to the binding endpoint. On success it shows
 * the server message and closes; on a server error it shows that message and stays open so the
 * code can be corrected.
 */
package com.obrara.benben.ui.mine.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

/**
 * 填写邀请码：绑定邀请人
 */
public class InvitationCodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void initData() {
        initTitle("邀请码");
        EditText edtInviteCode = findViewById(R.id.edt_invite_code);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Because of the trim, input of only spaces counts as empty.
            String code = edtInviteCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast("请输入邀请码");
                return;
            }
            BaseOkHttpClient.newBuilder().url(NetUrlUtils.BINDING_INVITATION_CODE)
                    .addParam("invite_code", code)
                    .post().build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    toast(msg);
                    // Closes only after success, so a rejected code stays in the field for
                    // editing.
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
        });
    }
}
