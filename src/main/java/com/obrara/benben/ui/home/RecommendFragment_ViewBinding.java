/*
 * Binds RecommendFragment's three view fields to the views with matching ids under the given root,
 * throwing if any is missing or has the wrong type. unbind nulls those fields again.
 */
package com.obrara.benben.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        target.srlRecommend = Utils.findRequiredViewAsType(source, R.id.srl_recommend, "field 'srlRecommend'", SmartRefreshLayout.class);
        target.rlvRecommend = Utils.findRequiredViewAsType(source, R.id.rlv_recommend, "field 'rlvRecommend'", RecyclerView.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        // Unbinding works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlRecommend = null;
        target.rlvRecommend = null;
        target.llytNoData = null;
    }
}
