/*
 * Binds the success screen's button into the activity's field from a view tree and clears it on
 * unbind. unbind can run only once, because a second call finds target null and throws.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class AttestationSuccessActivity_ViewBinding implements Unbinder {
  private AttestationSuccessActivity target;

  public AttestationSuccessActivity_ViewBinding(AttestationSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttestationSuccessActivity_ViewBinding(AttestationSuccessActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a Button, naming the field in the message.
    target.btnPersonAttestation = Utils.findRequiredViewAsType(source, R.id.btn_attestation_success, "field 'btnPersonAttestation'", Button.class);
  }

  @Override
  public void unbind() {
    AttestationSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPersonAttestation = null;
  }
}
