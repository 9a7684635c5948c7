/*
 * Binds EssenceFragment's rlvEssence to the RecyclerView with id rlv_essence found in source, and
 * sets it back to null on unbind.
 */
package com.obrara.benben.ui.home.picture;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class EssenceFragment_ViewBinding implements Unbinder {
  private EssenceFragment target;

  public EssenceFragment_ViewBinding(EssenceFragment target, View source) {
    this.target = target;

    target.rlvEssence = Utils.findRequiredViewAsType(source, R.id.rlv_essence, "field 'rlvEssence'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EssenceFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvEssence = null;
  }
}
