/*
 * Looks up the address screen's list, its add card and its empty-state layout in a view tree. It
 * stores them in the activity's fields and routes clicks on the add card to the activity's
 * onViewClicked, with rapid repeat clicks dropped. unbind reverses this once: it clears the fields
 * and the click listener, and a second call throws.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;
import com.obrara.benben.widget.CustomRecyclerView;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View gvAddressAddView;

  public AddressActivity_ViewBinding(AddressActivity target) {
    // With no source view given, the activity's window decor view is searched, so the layout must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.rlvAddress = Utils.findRequiredViewAsType(source, R.id.rlv_address, "field 'rlvAddress'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.gv_address_add, "field 'gvAddressAdd' and method 'onViewClicked'");
    target.gvAddressAdd = Utils.castView(view, R.id.gv_address_add, "field 'gvAddressAdd'", CardView.class);
    // Kept so that unbind can still remove the listener after the activity's field has been
    // nulled.
    gvAddressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llytNull = Utils.findRequiredViewAsType(source, R.id.llyt_null, "field 'llytNull'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvAddress = null;
    target.gvAddressAdd = null;
    target.llytNull = null;

    gvAddressAddView.setOnClickListener(null);
    gvAddressAddView = null;
  }
}
