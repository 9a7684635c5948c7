/*
 * Attaches debounced click listeners to the btn_withdrawal and btn_finish views; both forward to
 * WithdrawalSuccessActivity.onViewClicked. Neither view is stored in the activity. The views are
 * kept here only so unbind can remove the listeners, and unbind throws if called a second time.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class WithdrawalSuccessActivity_ViewBinding implements Unbinder {
  private WithdrawalSuccessActivity target;

  private View btnWithdrawalView;

  private View btnFinishView;

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(final WithdrawalSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names only the method, since no field receives this view. It appears in the
    // error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_withdrawal, "method 'onViewClicked'");
    btnWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled directly, with no local copy, because no activity fields need clearing
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnWithdrawalView.setOnClickListener(null);
    btnWithdrawalView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
