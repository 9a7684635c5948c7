/*
 * Binds OrdinaryFragment's rlvOrdinary to the RecyclerView with id rlv_ordinary found in source,
 * and sets it back to null on unbind.
 */
package com.obrara.benben.ui.home.picture;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class OrdinaryFragment_ViewBinding implements Unbinder {
  private OrdinaryFragment target;

  public OrdinaryFragment_ViewBinding(OrdinaryFragment target, View source) {
    this.target = target;

    target.rlvOrdinary = Utils.findRequiredViewAsType(source, R.id.rlv_ordinary, "field 'rlvOrdinary'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrdinaryFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvOrdinary = null;
  }
}
