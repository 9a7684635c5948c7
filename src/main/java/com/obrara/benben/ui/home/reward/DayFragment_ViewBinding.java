/*
 * ButterKnife binder for DayFragment that assigns the refresh layout, recycler view and no-data
 * container from the inflated view by id. Each required lookup throws if the id is absent or the
 * view has another type.
 */
package com.obrara.benben.ui.home.reward;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class DayFragment_ViewBinding implements Unbinder {
  private DayFragment target;

  public DayFragment_ViewBinding(DayFragment target, View source) {
    this.target = target;

    target.srlDay = Utils.findRequiredViewAsType(source, R.id.srl_day, "field 'srlDay'", SmartRefreshLayout.class);
    target.rlvDay = Utils.findRequiredViewAsType(source, R.id.rlv_day, "field 'rlvDay'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DayFragment target = this.target;
    // Unbinding twice throws. The first call releases the target and nulls the three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlDay = null;
    target.rlvDay = null;
    target.llytNoData = null;
  }
}
