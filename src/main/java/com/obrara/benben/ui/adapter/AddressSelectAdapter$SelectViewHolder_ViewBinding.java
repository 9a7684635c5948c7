/*
 * Finds the holder's name and address views by id and assigns them to its fields. It throws if
 * either view is missing or has the wrong type. unbind clears both fields and drops the holder
 * reference.
 */
package com.obrara.benben.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class AddressSelectAdapter$SelectViewHolder_ViewBinding implements Unbinder {
  private AddressSelectAdapter.SelectViewHolder target;

  public AddressSelectAdapter$SelectViewHolder_ViewBinding(AddressSelectAdapter.SelectViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressSelectAdapter.SelectViewHolder target = this.target;
    // A second unbind call throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
  }
}
