/*
 * Wires a LoginMessageActivity's views to its fields and sends taps on four of them to its
 * onViewClicked(View). The constructor looks up each view by id under source, casts it and assigns
 * it to the target. Every tapped view here is also a field, and each is also kept in a private
 * View field for unbind. unbind, allowed once, nulls the target's seven view fields, detaches the
 * four listeners and throws IllegalStateException if called again.
 */
package com.obrara.benben.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class LoginMessageActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check at the top of unbind depends on that.
     */
    private LoginMessageActivity target;
    private View view7f0900bf;
    private View view7f0905ca;
    private View view7f09054d;
    private View view7f090274;

    public LoginMessageActivity_ViewBinding(LoginMessageActivity target) {
        // The decor view is the lookup root, so the content layout must already be in place before
        // this binding is built.
        this(target, target.getWindow().getDecorView());
    }

    public LoginMessageActivity_ViewBinding(final LoginMessageActivity target, View source) {
        this.target = target;
        target.edtLoginAccount = Utils.findRequiredViewAsType(source, R.id.edt_login_account, "field 'edtLoginAccount'", EditText.class);
        target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edtVerificationCode'", EditText.class);
        // Found once as a View so the same instance is stored in btnLogin and given the listener;
        // a missing id or wrong type throws here.
        View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        this.view7f0900bf = view;
        // Each debouncing listener drops further taps until the main thread has handled the
        // current one, then forwards the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_register_account, "field 'tvRegisterAccount' and method 'onViewClicked'");
        target.tvRegisterAccount = Utils.castView(view2, R.id.tv_register_account, "field 'tvRegisterAccount'", TextView.class);
        this.view7f0905ca = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
        target.tvForgetPassword = Utils.castView(view3, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        this.view7f09054d = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_get_verification_code is bound as a field only; taps on it reach no method through
        // this binding.
        target.tvGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
        // The last view wired here; the four tapped views are btn_login, tv_register_account,
        // tv_forget_password and iv_wechat_login.
        View view4 = Utils.findRequiredView(source, R.id.iv_wechat_login, "field 'ivWechatLogin' and method 'onViewClicked'");
        target.ivWechatLogin = Utils.castView(view4, R.id.iv_wechat_login, "field 'ivWechatLogin'", ImageView.class);
        this.view7f090274 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginMessageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.edtLoginAccount = null;
        target.edtVerificationCode = null;
        target.btnLogin = null;
        target.tvRegisterAccount = null;
        target.tvForgetPassword = null;
        target.tvGetVerificationCode = null;
        target.ivWechatLogin = null;
        // Listeners capture the activity, so removing them before nulling the view fields stops
        // the views from keeping the activity reachable.
        this.view7f0900bf.setOnClickListener(null);
        this.view7f0900bf = null;
        this.view7f0905ca.setOnClickListener(null);
        this.view7f0905ca = null;
        this.view7f09054d.setOnClickListener(null);
        this.view7f09054d = null;
        this.view7f090274.setOnClickListener(null);
        this.view7f090274 = null;
    }
}
