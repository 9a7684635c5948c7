/*
 * Connects TycoonFragment's view fields to views in the given layout by ID and routes taps on
 * tv_auth to the fragment's click method; unbind reverses every assignment and removes that
 * listener.
 */
package com.obrara.benben.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class TycoonFragment_ViewBinding implements Unbinder {
    private TycoonFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's field is cleared.
     */
    private View tvAuthView;

    public TycoonFragment_ViewBinding(TycoonFragment target, View source) {
        this.target = target;

        target.srlTycoon = Utils.findRequiredViewAsType(source, R.id.srl_tycoon, "field 'srlTycoon'", SmartRefreshLayout.class);
        target.rlvTycoon = Utils.findRequiredViewAsType(source, R.id.rlv_tycoon, "field 'rlvTycoon'", RecyclerView.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llytAuth = Utils.findRequiredViewAsType(source, R.id.llyt_auth, "field 'llytAuth'", LinearLayout.class);
        // tv_auth is both a field and a click target, so it is looked up once, cast for the field,
        // and given a debouncing listener that suppresses rapid repeat taps.
        View view = Utils.findRequiredView(source, R.id.tv_auth, "field 'tvAuth' and method 'click'");
        target.tvAuth = Utils.castView(view, R.id.tv_auth, "field 'tvAuth'", TextView.class);
        tvAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        TycoonFragment target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlTycoon = null;
        target.rlvTycoon = null;
        target.llytNoData = null;
        target.tvNoData = null;
        target.llytAuth = null;
        target.tvAuth = null;

        tvAuthView.setOnClickListener(null);
        tvAuthView = null;
    }
}
