/*
 * Finds the btn_withdrawal view in the given root and stores it, cast to Button, in the activity's
 * btnPersonAttestation field; unbind sets that field back to null. No click listener is attached
 * here, because the activity sets its own in initData. A second unbind throws, since target is
 * nulled by the first.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class VerificationSuccessActivity_ViewBinding implements Unbinder {
    private VerificationSuccessActivity target;

    @UiThread
    public VerificationSuccessActivity_ViewBinding(VerificationSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificationSuccessActivity_ViewBinding(VerificationSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and castView then checks
        // that the found view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_withdrawal, "field 'btnPersonAttestation'");
        target.btnPersonAttestation = Utils.castView(view, R.id.btn_withdrawal, "field 'btnPersonAttestation'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPersonAttestation = null;
    }
}
