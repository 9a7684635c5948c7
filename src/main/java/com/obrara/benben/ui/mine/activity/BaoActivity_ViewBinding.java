/*
 * Finds the payment settings screen's divider, two text fields, save button and image view in a
 * view tree and stores them in the activity's fields. unbind nulls them all and may run only once;
 * a second call throws IllegalStateException.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class BaoActivity_ViewBinding implements Unbinder {
  private BaoActivity target;

  public BaoActivity_ViewBinding(BaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaoActivity_ViewBinding(BaoActivity target, View source) {
    this.target = target;

    // The divider and save button are bound as plain View, so any view type under those ids is
    // accepted; the others must be EditText or ImageView or binding throws.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.edtBaoName = Utils.findRequiredViewAsType(source, R.id.edt_bao_name, "field 'edtBaoName'", EditText.class);
    target.btnBaoSave = Utils.findRequiredView(source, R.id.tv_submit, "field 'btnBaoSave'");
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.edtAccount = null;
    target.edtBaoName = null;
    target.btnBaoSave = null;
    target.ivAdd = null;
  }
}
