/*
 * Binds MyWalletActivity's views by resource ID under one root view. The constructor stores typed
 * references in the activity's fields and attaches debounced click listeners that all forward to
 * target.onViewClicked(View), which must tell the clicks apart by the view it receives. The seven
 * clickable views are also kept in this object's own fields, so unbind() can detach their
 * listeners after clearing the activity's fields. unbind() may run only once; a second call throws
 * IllegalStateException.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null here is what marks the bindings as
   * already cleared.
   */
  private MyWalletActivity target;

  /**
   * This and the six View fields after it hold only the clickable views, so unbind() can still
   * remove their listeners after the activity's fields are nulled.
   */
  private View view7f09040f;

  private View view7f090565;

  private View view7f090616;

  private View view7f090612;

  private View view7f090615;

  private View view7f0905aa;

  private View view7f0903c0;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the first required lookup throws.
   */
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDiamonds = Utils.findRequiredViewAsType(source, R.id.tv_diamonds, "field 'tvDiamonds'", TextView.class);
    // When a view needs both a field and a listener, lookup and cast are split, so the same View
    // goes to the cast field, to view7f090615 and to the listener.
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onViewClicked'");
    target.tvWithdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
    view7f090615 = view;
    // DebouncingOnClickListener drops a click that arrives before its main-thread re-enable post
    // runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLowMoney = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'tvLowMoney'", TextView.class);
    target.tvExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate, "field 'tvExchangeRate'", TextView.class);
    target.tvBaoPhone = Utils.findRequiredViewAsType(source, R.id.tv_bao_phone, "field 'tvBaoPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtly_bao, "field 'rtlyBao' and method 'onViewClicked'");
    target.rtlyBao = Utils.castView(view, R.id.rtly_bao, "field 'rtlyBao'", RelativeLayout.class);
    view7f09040f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord' and method 'onViewClicked'");
    target.tvWithdrawalRecord = Utils.castView(view, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord'", TextView.class);
    view7f090616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_details, "field 'tvIncomeDetails' and method 'onViewClicked'");
    target.tvIncomeDetails = Utils.castView(view, R.id.tv_income_details, "field 'tvIncomeDetails'", TextView.class);
    view7f090565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    view7f0903c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_pay_details and tv_wallet_agreement get a listener but no activity field; only
    // view7f0905aa and view7f090612 refer to them.
    view = Utils.findRequiredView(source, R.id.tv_pay_details, "method 'onViewClicked'");
    view7f0905aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_agreement, "method 'onViewClicked'");
    view7f090612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added above needs a matching
    // line here; any later use of these fields by the activity throws NullPointerException.
    target.tvMoney = null;
    target.tvDiamonds = null;
    target.tvWithdrawal = null;
    target.tvLowMoney = null;
    target.tvExchangeRate = null;
    target.tvBaoPhone = null;
    target.rtlyBao = null;
    target.tvWithdrawalRecord = null;
    target.tvIncomeDetails = null;
    target.rightTitle = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    view7f090615.setOnClickListener(null);
    view7f090615 = null;
    view7f09040f.setOnClickListener(null);
    view7f09040f = null;
    view7f090616.setOnClickListener(null);
    view7f090616 = null;
    view7f090565.setOnClickListener(null);
    view7f090565 = null;
    view7f0903c0.setOnClickListener(null);
    view7f0903c0 = null;
    view7f0905aa.setOnClickListener(null);
    view7f0905aa = null;
    view7f090612.setOnClickListener(null);
    view7f090612 = null;
  }
}
