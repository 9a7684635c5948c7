/*
 * ButterKnife binder that fills the popup's three view fields from the inflated layout by id. The
 * required lookups throw if a view is missing or has the wrong type.
 */
package com.obrara.benben.ui.home.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class CertificationPopup_ViewBinding implements Unbinder {
  private CertificationPopup target;

  public CertificationPopup_ViewBinding(CertificationPopup target, View source) {
    this.target = target;

    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.ivClose = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificationPopup target = this.target;
    // A second unbind throws. The first call drops the target and nulls its view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.ivClose = null;
    target.tvContent = null;
  }
}
