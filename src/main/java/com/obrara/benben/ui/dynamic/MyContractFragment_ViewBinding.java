/*
 * Binds the fragment's four view fields by id from the given source view and clears them again on
 * unbind.
 */
package com.obrara.benben.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class MyContractFragment_ViewBinding implements Unbinder {
  private MyContractFragment target;

  public MyContractFragment_ViewBinding(MyContractFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain all four views.
    target.srlContract = Utils.findRequiredViewAsType(source, R.id.srl_contract, "field 'srlContract'", SmartRefreshLayout.class);
    target.rlvContract = Utils.findRequiredViewAsType(source, R.id.rlv_contract, "field 'rlvContract'", RecyclerView.class);
    target.rlvSubmitContract = Utils.findRequiredViewAsType(source, R.id.rlv_submit_contract, "field 'rlvSubmitContract'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyContractFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlContract = null;
    target.rlvContract = null;
    target.rlvSubmitContract = null;
    target.llytNoData = null;
  }
}
