/*
 * Assigns MySquareFragment's three bound view fields from the inflated layout by id, using
 * ButterKnife's findRequiredViewAsType, which fails at bind time if a view is missing or has the
 * wrong type. unbind nulls those fields and the target reference.
 */
package com.obrara.benben.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class MySquareFragment_ViewBinding implements Unbinder {
  private MySquareFragment target;

  public MySquareFragment_ViewBinding(MySquareFragment target, View source) {
    this.target = target;

    target.srlSquare = Utils.findRequiredViewAsType(source, R.id.srl_square, "field 'srlSquare'", SmartRefreshLayout.class);
    target.rlvSquare = Utils.findRequiredViewAsType(source, R.id.rlv_square, "field 'rlvSquare'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MySquareFragment target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlSquare = null;
    target.rlvSquare = null;
    target.llytNoData = null;
  }
}
