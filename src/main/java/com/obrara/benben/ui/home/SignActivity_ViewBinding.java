/*
 * Connects SignActivity's view fields to views under a root view. The one-argument constructor
 * uses the activity's window decor view as that root. The tv_sign view is both stored on the
 * activity and given a click listener that forwards to click(). It is also kept in tvSignView so
 * unbind can remove that listener. unbind clears every field and detaches the listener, and throws
 * if called a second time.
 */
package com.obrara.benben.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class SignActivity_ViewBinding implements Unbinder {
    private SignActivity target;

    private View tvSignView;

    public SignActivity_ViewBinding(SignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignActivity_ViewBinding(final SignActivity target, View source) {
        this.target = target;

        View view;
        target.rlvSign = Utils.findRequiredViewAsType(source, R.id.rlv_sign, "field 'rlvSign'", RecyclerView.class);
        target.tvBai = Utils.findRequiredViewAsType(source, R.id.tv_bai, "field 'tvBai'", TextView.class);
        target.tvShi = Utils.findRequiredViewAsType(source, R.id.tv_shi, "field 'tvShi'", TextView.class);
        target.tvGe = Utils.findRequiredViewAsType(source, R.id.tv_ge, "field 'tvGe'", TextView.class);
        // Looked up as a plain View first, because it is used both for the typed field and for
        // attaching the listener.
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'click'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        tvSignView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls click() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        SignActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvSign = null;
        target.tvBai = null;
        target.tvShi = null;
        target.tvGe = null;
        target.tvSign = null;

        // Removing the listener drops its reference to the activity along with the stored view.
        tvSignView.setOnClickListener(null);
        tvSignView = null;
    }
}
