/*
 * Binds MatchingFragment's @BindView fields to views found in source and routes taps on the match
 * button to click(). Each lookup throws if its id is missing from the layout. unbind works once:
 * it clears target, nulls the fragment's view fields and removes the button listener, and a second
 * call throws IllegalStateException.
 */
package com.obrara.benben.ui.matching;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class MatchingFragment_ViewBinding implements Unbinder {
  private MatchingFragment target;

  /**
   * Kept only so unbind can remove the button's listener.
   */
  private View view7f0900c0;

  public MatchingFragment_ViewBinding(final MatchingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type; the string names the
    // field in that error.
    target.tvMatchNvOrders = Utils.findRequiredViewAsType(source, R.id.tv_match_nv_orders, "field 'tvMatchNvOrders'", TextView.class);
    target.tvMatchNvMoney = Utils.findRequiredViewAsType(source, R.id.tv_match_nv_money, "field 'tvMatchNvMoney'", TextView.class);
    target.rlvMatchingMoney = Utils.findRequiredViewAsType(source, R.id.rlv_matching_money, "field 'rlvMatchingMoney'", RecyclerView.class);
    View view;
    // The button is looked up once and serves both as the field and as the click source; castView
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_match_money, "field 'btnMatchMoney' and method 'click'");
    target.btnMatchMoney = Utils.castView(view, R.id.btn_match_money, "field 'btnMatchMoney'", Button.class);
    view7f0900c0 = view;
    // Debounced so that rapid repeated taps don't open more than one popup or profile request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_title, "field 'tvMatchTitle'", TextView.class);
    target.rtlyShowNoMoney = Utils.findRequiredViewAsType(source, R.id.rtly_show_no_money, "field 'rtlyShowNoMoney'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MatchingFragment target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the fragment holds no stale references after
    // unbinding.
    target.tvMatchNvOrders = null;
    target.tvMatchNvMoney = null;
    target.rlvMatchingMoney = null;
    target.btnMatchMoney = null;
    target.tvMatchTitle = null;
    target.rtlyShowNoMoney = null;

    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
  }
}
