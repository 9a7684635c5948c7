/*
 * Finds the fragment's refresh layout, recycler view and empty-state layout by id in the inflated
 * view and assigns them to its fields. unbind clears those fields again. A second unbind call
 * throws.
 */
package com.obrara.benben.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch fails at bind time.
    target.srlFollow = Utils.findRequiredViewAsType(source, R.id.srl_follow, "field 'srlFollow'", SmartRefreshLayout.class);
    target.rlvFollow = Utils.findRequiredViewAsType(source, R.id.rlv_follow, "field 'rlvFollow'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    // target is cleared before the fields are nulled, which is what makes a repeated unbind hit
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlFollow = null;
    target.rlvFollow = null;
    target.llytNoData = null;
  }
}
