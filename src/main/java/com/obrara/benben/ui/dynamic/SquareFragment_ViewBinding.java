/*
 * Binds the feed fragment's refresh layout, list and empty-state layout from a given root view,
 * and nulls them on unbind. Lookups are required and typed, so a missing view fails immediately.
 */
package com.obrara.benben.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  /**
   * The source view is supplied by the caller, which is normally the fragment's inflated root.
   */
  public SquareFragment_ViewBinding(SquareFragment target, View source) {
    this.target = target;

    target.srlSquare = Utils.findRequiredViewAsType(source, R.id.srl_square, "field 'srlSquare'", SmartRefreshLayout.class);
    target.rlvSquare = Utils.findRequiredViewAsType(source, R.id.rlv_square, "field 'rlvSquare'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SquareFragment target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlSquare = null;
    target.rlvSquare = null;
    target.llytNoData = null;
  }
}
