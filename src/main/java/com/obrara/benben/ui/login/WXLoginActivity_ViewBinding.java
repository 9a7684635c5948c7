/*
 * Connects the four clickable views of WXLoginActivity's layout to onViewClicked and undoes that
 * on unbind. The constructor looks up each required view in source, which is the window's decor
 * view when only the activity is given. It keeps each view in a field and sets a
 * DebouncingOnClickListener that forwards the clicked view. unbind works once: it clears target,
 * removes the listeners and nulls the fields, and a second call throws IllegalStateException.
 */
package com.obrara.benben.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class WXLoginActivity_ViewBinding implements Unbinder {
  private WXLoginActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view.
   */
  private View view7f090617;

  private View view7f0905b3;

  private View view7f090608;

  private View view7f0905b7;

  public WXLoginActivity_ViewBinding(WXLoginActivity target) {
    // The one-argument form roots lookups at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WXLoginActivity_ViewBinding(final WXLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_wx_login, "method 'onViewClicked'");
    view7f090617 = view;
    // ButterKnife's debouncing drops a click that arrives right after another one on any bound
    // view, so double taps don't send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_to_login, "method 'onViewClicked'");
    view7f0905b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "method 'onViewClicked'");
    view7f090608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    view7f0905b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WXLoginActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090617.setOnClickListener(null);
    view7f090617 = null;
    view7f0905b3.setOnClickListener(null);
    view7f0905b3 = null;
    view7f090608.setOnClickListener(null);
    view7f090608 = null;
    view7f0905b7.setOnClickListener(null);
    view7f0905b7 = null;
  }
}
