/*
 * Connects WithdrawalActivity's five view fields to their layout views and sends clicks on the
 * back area and the withdraw button to its onViewClicked, where the view id picks the action. The
 * two clickable views are also kept here so unbind can remove their listeners after clearing the
 * activity's fields. A second unbind throws.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
    private WithdrawalActivity target;

    private View rlBackView;
    private View btnWithdrawalView;

    @UiThread
    public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // Clicks pass through a debouncing listener, which drops rapid repeat taps, so a quick
        // double tap on the withdraw button below yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The display-only views use findRequiredViewAsType, which finds and type-checks in one
        // call and sets no listener.
        target.tvPhoneShow = Utils.findRequiredViewAsType(source, R.id.tv_phone_show, "field 'tvPhoneShow'", TextView.class);
        target.edtMoneyWithdrawal = Utils.findRequiredViewAsType(source, R.id.edt_money_withdrawal, "field 'edtMoneyWithdrawal'", EditText.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_withdrawal, "field 'btnWithdrawal' and method 'onViewClicked'");
        target.btnWithdrawal = Utils.castView(view, R.id.btn_withdrawal, "field 'btnWithdrawal'", Button.class);
        btnWithdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalActivity target = this.target;
        // target is nulled by the first unbind, so a repeat call is reported instead of ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvPhoneShow = null;
        target.edtMoneyWithdrawal = null;
        target.tvTip = null;
        target.btnWithdrawal = null;

        // Listeners are removed through the kept references, because the activity fields are
        // already null at this point.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        btnWithdrawalView.setOnClickListener(null);
        btnWithdrawalView = null;
    }
}
