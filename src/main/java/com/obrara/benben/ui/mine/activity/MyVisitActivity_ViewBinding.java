/*
 * Connects MyVisitActivity's view fields to its layout and later releases them. A constructor
 * looks up each view by id and assigns it to the field of the same role. unbind sets those fields
 * back to null and refuses to run a second time.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class MyVisitActivity_ViewBinding implements Unbinder {
  private MyVisitActivity target;

  @UiThread
  public MyVisitActivity_ViewBinding(MyVisitActivity target) {
    // Uses the activity's decor view as the source, so every id must be present in its current
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVisitActivity_ViewBinding(MyVisitActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field.
    target.tvLookCount = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tvLookCount'", TextView.class);
    target.ivVisitThree = Utils.findRequiredViewAsType(source, R.id.iv_visit_three, "field 'ivVisitThree'", RoundedImageView.class);
    target.ivVisitTwo = Utils.findRequiredViewAsType(source, R.id.iv_visit_two, "field 'ivVisitTwo'", RoundedImageView.class);
    target.ivVisitOne = Utils.findRequiredViewAsType(source, R.id.iv_visit_one, "field 'ivVisitOne'", RoundedImageView.class);
    target.rcvView = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcvView'", RecyclerView.class);
    target.srfLayout = Utils.findRequiredViewAsType(source, R.id.srf_layout, "field 'srfLayout'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.rltyVisitTop = Utils.findRequiredViewAsType(source, R.id.rlty_visit_top, "field 'rltyVisitTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVisitActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.tvLookCount = null;
    target.ivVisitThree = null;
    target.ivVisitTwo = null;
    target.ivVisitOne = null;
    target.rcvView = null;
    target.srfLayout = null;
    target.llytNoData = null;
    target.rltyVisitTop = null;
  }
}
