/*
 * Wires a LoginActivity's views to its fields and sends taps on nine views to its single
 * click(View) method. The two-argument constructor looks up each required view by id under source,
 * casts it to the field's type and stores it on the target. Views that also take taps are kept in
 * private View fields so their listeners can be removed later. unbind undoes all of this once: it
 * nulls the target's view fields, detaches every listener and drops the references, and a second
 * call throws IllegalStateException.
 */
package com.obrara.benben.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; unbind treats a null here as proof it already
     * ran.
     */
    private LoginActivity target;
    /**
     * Each of these View fields holds one tapped view, only so unbind can detach its listener.
     */
    private View view7f09051d;
    private View view7f090516;
    private View view7f09022d;
    private View view7f0900bf;
    private View view7f090608;
    private View view7f0905b7;
    private View view7f0905c9;
    private View view7f090548;
    private View view7f090277;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Lookups start from the window's decor view, so the activity's content layout must
        // already be set when this runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
        // layout mismatch fails at bind time instead of leaving a null field.
        target.edtLoginAccount = Utils.findRequiredViewAsType(source, R.id.edt_login_account, "field 'edtLoginAccount'", EditText.class);
        target.edtLoginCode = Utils.findRequiredViewAsType(source, R.id.edt_login_code, "field 'edtLoginCode'", EditText.class);
        // A view that is both a field and a tap target is found once as a plain View and then
        // cast, so the stored field and the listener share one instance; the description names
        // both uses for the failure message.
        View view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'click'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        this.view7f09051d = view;
        // DebouncingOnClickListener ignores further taps until the main thread has handled the
        // current one, so a quick double tap reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class forwards to the same click(View), so the activity
                // must tell the sources apart by the view it receives.
                target.click(v);
            }
        });
        target.edtInviteCode = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'edtInviteCode'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_change_type, "field 'tvChangeType' and method 'click'");
        target.tvChangeType = Utils.castView(view2, R.id.tv_change_type, "field 'tvChangeType'", TextView.class);
        this.view7f090516 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        target.edtLoginPwd = Utils.findRequiredViewAsType(source, R.id.edt_login_pwd, "field 'edtLoginPwd'", EditText.class);
        target.llLoginPwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'llLoginPwd'", LinearLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'click'");
        target.ivEye = Utils.castView(view3, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        this.view7f09022d = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        // From btn_login on, the views are only tap targets with no field, so they are found
        // without a cast.
        View view4 = Utils.findRequiredView(source, R.id.btn_login, "method 'click'");
        this.view7f0900bf = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_user_agree, "method 'click'");
        this.view7f090608 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_privacy, "method 'click'");
        this.view7f0905b7 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.tv_register, "method 'click'");
        this.view7f0905c9 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'click'");
        this.view7f090548 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'click'");
        this.view7f090277 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Reached on a second unbind call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so any later call to unbind hits the guard above even if
        // this one stops partway.
        this.target = null;
        target.edtLoginAccount = null;
        target.edtLoginCode = null;
        target.tvCode = null;
        target.edtInviteCode = null;
        target.tvChangeType = null;
        target.llCode = null;
        target.edtLoginPwd = null;
        target.llLoginPwd = null;
        target.ivEye = null;
        target.cb = null;
        // The anonymous listeners capture the activity, so each is detached before its view
        // reference is dropped; otherwise the views would keep the activity reachable.
        this.view7f09051d.setOnClickListener(null);
        this.view7f09051d = null;
        this.view7f090516.setOnClickListener(null);
        this.view7f090516 = null;
        this.view7f09022d.setOnClickListener(null);
        this.view7f09022d = null;
        this.view7f0900bf.setOnClickListener(null);
        this.view7f0900bf = null;
        this.view7f090608.setOnClickListener(null);
        this.view7f090608 = null;
        this.view7f0905b7.setOnClickListener(null);
        this.view7f0905b7 = null;
        this.view7f0905c9.setOnClickListener(null);
        this.view7f0905c9 = null;
        this.view7f090548.setOnClickListener(null);
        this.view7f090548 = null;
        this.view7f090277.setOnClickListener(null);
        this.view7f090277 = null;
    }
}
