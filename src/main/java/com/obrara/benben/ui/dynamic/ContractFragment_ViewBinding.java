/*
 * Binds the three views the fragment marks with @BindView by looking each one up by id in the
 * given root view, failing if any is missing or has the wrong type. unbind then nulls those fields
 * again.
 */
package com.obrara.benben.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class ContractFragment_ViewBinding implements Unbinder {
  private ContractFragment target;

  public ContractFragment_ViewBinding(ContractFragment target, View source) {
    this.target = target;

    target.srlContract = Utils.findRequiredViewAsType(source, R.id.srl_contract, "field 'srlContract'", SmartRefreshLayout.class);
    target.rlvContract = Utils.findRequiredViewAsType(source, R.id.rlv_contract, "field 'rlvContract'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContractFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlContract = null;
    target.rlvContract = null;
    target.llytNoData = null;
  }
}
