/*
 * Assigns NearFragment's three view fields from the inflated layout by id and clears them again on
 * unbind. findRequiredViewAsType throws if an id is missing or the view has the wrong type.
 */
package com.obrara.benben.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class NearFragment_ViewBinding implements Unbinder {

    private NearFragment target;

    public NearFragment_ViewBinding(NearFragment target, View source) {
        this.target = target;

        target.srlNear = Utils.findRequiredViewAsType(source, R.id.srl_near, "field 'srlNear'", SmartRefreshLayout.class);
        target.rlvNear = Utils.findRequiredViewAsType(source, R.id.rlv_near, "field 'rlvNear'", RecyclerView.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NearFragment target = this.target;
        // Clearing this.target first means a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlNear = null;
        target.rlvNear = null;
        target.llytNoData = null;
    }
}
