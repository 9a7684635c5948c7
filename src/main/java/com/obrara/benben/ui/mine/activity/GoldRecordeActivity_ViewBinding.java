/*
 * Connects GoldRecordeActivity's four annotated fields to views looked up by id, either under the
 * window's decor view or under a supplied root, and releases them in unbind. Each lookup is
 * required, so a layout lacking one of these ids fails while binding rather than leaving a field
 * null for later code.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class GoldRecordeActivity_ViewBinding implements Unbinder {
  private GoldRecordeActivity target;

  @UiThread
  public GoldRecordeActivity_ViewBinding(GoldRecordeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldRecordeActivity_ViewBinding(GoldRecordeActivity target, View source) {
    this.target = target;

    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The typed lookups also check that each view is a RecyclerView, SmartRefreshLayout or
    // LinearLayout as declared.
    target.rcvView = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcvView'", RecyclerView.class);
    target.srfLayout = Utils.findRequiredViewAsType(source, R.id.srf_layout, "field 'srfLayout'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldRecordeActivity target = this.target;
    // Blocks double unbinding: target is nulled first, so any later call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.rcvView = null;
    target.srfLayout = null;
    target.llytNoData = null;
  }
}
