/*
 * Runs a registration form that checks its inputs on the device and then moves on to
 * InfoImproveActivity. Taps arrive through onViewClicked. The register button calls register(),
 * which toasts the first problem it finds or opens InfoImproveActivity and finishes. The code link
 * calls getVerificationCode(), which starts a sixty-second countdown on that link once the phone
 * field is non-empty. The countdown timer is built on first use, reused on later taps and
 * cancelled in onDestroy.
 */
package com.obrara.benben.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.ui.regist.InfoImproveActivity;
import com.obrara.commoncore.utils.StatusBarUtils;
import com.obrara.commoncore.utils.StringUtils;

public class RegisterActivity extends BaseActivity {
    private static final String TAG = "RegisterActivity_TAG";

    @BindView(R.id.btn_register)
    Button btnRegister;

    @BindView(R.id.edt_register_account)
    EditText edtRegisterAccount;

    @BindView(R.id.edt_register_password)
    EditText edtRegisterPassword;

    @BindView(R.id.edt_register_password_affirm)
    EditText edtRegisterPasswordAffirm;

    @BindView(R.id.edt_verification_code)
    EditText edtVerificationCode;

    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Created on the first code request that has a phone number and kept until onDestroy; null
     * means no timer exists yet.
     */
    private CountDownTimer mCountDownTimer;

    @BindView(R.id.tv_agreement_secret)
    TextView tvAgreementSecret;

    @BindView(R.id.tv_agreement_service)
    TextView tvAgreementService;

    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind fills the @BindView fields and the @OnClick routing from the current content, so it
        // must run after the content view exists; without it every view field stays null.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
    }

    /**
     * tv_agreement_secret is routed here but falls into the default case, so tapping it does
     * nothing.
     */
    @OnClick({R.id.tv_get_verification_code, R.id.btn_register, R.id.img_back, R.id.tv_agreement_secret})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Navigation to InfoImproveActivity happens inside register once every field passes.
            // It does not wait on any other result.
            case R.id.btn_register:
                register();
                return;
            case R.id.img_back:
                finish();
                return;
            case R.id.tv_agreement_secret:
            default:
                return;
            // Case order does not matter in a switch; this label sits after default but still
            // matches its own id.
            case R.id.tv_get_verification_code:
                getVerificationCode();
                return;
        }
    }

    private void getVerificationCode() {
        // The phone is trimmed first, so a field holding only spaces counts as empty and falls
        // through to the toast at the end.
        if (!StringUtils.isEmpty(this.edtRegisterAccount.getText().toString().trim())) {
            // Built once; later taps reuse the same timer instead of stacking new ones.
            if (this.mCountDownTimer == null) {
                // 60 second countdown, ticking every second
                this.mCountDownTimer = new CountDownTimer(60000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division drops the fraction, so 59,400 ms left shows as 59.
                        long second = millisUntilFinished / 1000;
                        // Made unclickable on every tick so the link cannot be used mid-countdown;
                        // onFinish makes it clickable again.
                        RegisterActivity.this.tvGetVerificationCode.setClickable(false);
                        RegisterActivity.this.tvGetVerificationCode.setText(second + RegisterActivity.this.getResources().getString(R.string.resend_verification_code));
                    }

                    @Override
                    public void onFinish() {
                        // Restores the link so a later tap can start the same timer again for a
                        // fresh sixty seconds.
                        RegisterActivity.this.tvGetVerificationCode.setClickable(true);
                        RegisterActivity.this.tvGetVerificationCode.setText(RegisterActivity.this.getResources().getString(R.string.get_verification_code));
                    }
                };
            }
            this.mCountDownTimer.start();
            if (StringUtils.isEmpty(this.edtRegisterAccount.getText().toString().trim())) {
                toast(getString(R.string.iphone_number_not_null));
                return;
            }
            return;
        }
        // Reached only when the trimmed phone is empty.
        toast(getString(R.string.iphone_number_not_null));
    }

    /**
     * Checks fields in a fixed order and shows only the first problem found. Phone comes first, then
     * password, confirmation, matching passwords and code.
     */
    private void register() {
        // All four values are trimmed at both ends, so a password "abc12 " and a confirmation
        // "abc12" count as equal.
        String phoneNumber = this.edtRegisterAccount.getText().toString().trim();
        String code = this.edtVerificationCode.getText().toString().trim();
        String pwd = this.edtRegisterPassword.getText().toString().trim();
        String affirmPwd = this.edtRegisterPasswordAffirm.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNumber)) {
            toast(getString(R.string.iphone_number_not_null));
        } else if (StringUtils.isEmpty(pwd)) {
            toast(getString(R.string.password_not_null));
        } else if (StringUtils.isEmpty(affirmPwd)) {
            // An empty confirmation and a mismatch both end with this same prompt to enter the
            // password again.
            toast(getString(R.string.enter_the_password_affirm_again));
        } else if (!pwd.equals(affirmPwd)) {
            toast(getString(R.string.enter_the_password_affirm_again));
        } else if (StringUtils.isEmpty(code)) {
            toast(getString(R.string.verification_code_not_null));
        } else {
            // Reached only when all four fields are non-empty and the passwords match; finish
            // removes this form so back does not return to it.
            startActivity(new Intent(this.mContext, InfoImproveActivity.class));
            finish();
        }
    }

    @Override
    protected void setStatusBar() {
        // Keeps the base setup, then sets a white bar and turns on the light status bar style,
        // which gives dark icons so they stay visible on white.
        super.setStatusBar();
        StatusBarUtils.setStatusBarColor(this, R.color.color_FFFFFF);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, which would otherwise update tvGetVerificationCode after
        // the activity is gone; nulling lets a new timer be built if needed.
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }
    }
}
