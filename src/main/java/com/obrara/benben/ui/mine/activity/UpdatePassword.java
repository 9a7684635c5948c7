/*
 * Changes the account password. The confirm button checks, in order, that the original password is
 * non-empty, that the new password passes the format rule, and that both new-password fields
 * match. Only then does updatePassword post the old and new values, closing the screen on success.
 * Two eye icons toggle the visibility of the two new-password fields independently.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 修改密码：原密码和两次新密码
 */
public class UpdatePassword extends BaseActivity {
    /**
     * The confirm handler reads this field as the original password, oldPwd.
     */
    @BindView(R.id.edt_login_account)
    EditText edtLoginAccount;
    @BindView(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @BindView(R.id.iv_pwd_visible)
    ImageView ivPwdVisible;
    @BindView(R.id.edt_new_pwd_two)
    EditText edtNewPwdTwo;
    @BindView(R.id.iv_pwd_visible_two)
    ImageView ivPwdVisibleTwo;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initData() {
        initTitle("修改密码");
    }

    @OnClick({R.id.iv_pwd_visible, R.id.iv_pwd_visible_two, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_visible:
                togglePassword(edtNewPwd, ivPwdVisible);
                break;
            case R.id.iv_pwd_visible_two:
                togglePassword(edtNewPwdTwo, ivPwdVisibleTwo);
                break;
            case R.id.btn_confirm:
                String oldPwd = edtLoginAccount.getText().toString().trim();
                String pwd = edtNewPwd.getText().toString().trim();
                if (oldPwd.isEmpty()) {
                    toast("请输入原密码");
                } else if (!Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$", pwd)) {
                    toast("请设置密码为6-12位字母加数字的组合");
                } else if (!pwd.equals(edtNewPwdTwo.getText().toString().trim())) {
                    toast(getString(R.string.enter_the_password_affirm_again));
                } else {
                    updatePassword(oldPwd, pwd);
                }
                break;
        }
    }

    private void togglePassword(EditText editText, ImageView imageView) {
        // 129 隐藏密码，145 明文密码
        boolean hidden = editText.getInputType() == 129;
        // Any input type other than 129 counts as visible, so the first tap on such a field
        // switches it to 129 and shows icon_eye_close.
        editText.setInputType(hidden ? 145 : 129);
        imageView.setImageResource(hidden ? R.mipmap.icon_eye : R.mipmap.icon_eye_close);
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        editText.setSelection(editText.getText().length());
    }

    private void updatePassword(String oldPwd, String pwd) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.EDIT_MY_DATA)
                .addParam("old_password", oldPwd)
                .addParam("password", pwd)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast("修改成功!");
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
