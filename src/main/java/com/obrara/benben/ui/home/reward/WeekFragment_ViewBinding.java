/*
 * Looks up WeekFragment's refresh layout, RecyclerView and no-data view under the given root and
 * stores them in the fragment's fields. unbind nulls them again and throws if run twice. No click
 * listeners are bound, so there is nothing else to detach.
 */
package com.obrara.benben.ui.home.reward;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class WeekFragment_ViewBinding implements Unbinder {
  private WeekFragment target;

  @UiThread
  public WeekFragment_ViewBinding(WeekFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view found has another type.
    target.srlDay = Utils.findRequiredViewAsType(source, R.id.srl_day, "field 'srlDay'", SmartRefreshLayout.class);
    target.rlvDay = Utils.findRequiredViewAsType(source, R.id.rlv_day, "field 'rlvDay'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlDay = null;
    target.rlvDay = null;
    target.llytNoData = null;
  }
}
