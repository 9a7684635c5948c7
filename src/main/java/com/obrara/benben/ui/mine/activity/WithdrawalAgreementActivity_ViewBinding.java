/*
 * Binds the tpwv_view layout view to the activity's tpwvView field as a TopProgressWebView and
 * clears that field on unbind. The one-argument constructor searches the window's decor view, so
 * the layout must be set first. unbind may run only once; a second call throws because target is
 * already null.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;
import com.obrara.commoncore.widget.TopProgressWebView;

public class WithdrawalAgreementActivity_ViewBinding implements Unbinder {
  private WithdrawalAgreementActivity target;

  @UiThread
  public WithdrawalAgreementActivity_ViewBinding(WithdrawalAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalAgreementActivity_ViewBinding(WithdrawalAgreementActivity target, View source) {
    this.target = target;

    target.tpwvView = Utils.findRequiredViewAsType(source, R.id.tpwv_view, "field 'tpwvView'", TopProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpwvView = null;
  }
}
