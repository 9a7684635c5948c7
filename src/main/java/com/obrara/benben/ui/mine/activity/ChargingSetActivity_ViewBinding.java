/*
 * Finds the divider line and the list by id in the activity's window and assigns them to
 * ChargingSetActivity's fields. unbind clears both fields, and any later call to unbind throws.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class ChargingSetActivity_ViewBinding implements Unbinder {
  private ChargingSetActivity target;

  public ChargingSetActivity_ViewBinding(ChargingSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the layout lacks the id; the list is also
   * cast to RecyclerView.
   */
  public ChargingSetActivity_ViewBinding(ChargingSetActivity target, View source) {
    this.target = target;

    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rcvView = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcvView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChargingSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.rcvView = null;
  }
}
