/*
 * Connects DynamicFragment's annotated fields and click handler to views in its inflated layout.
 * The constructor looks up each view by id, with a required and type-checked lookup, and assigns
 * the fragment's fields. It then routes clicks on the submit text and the three tab containers to
 * the fragment's onClick through debouncing listeners. unbind clears the fields and listeners, and
 * a second call throws.
 */
package com.obrara.benben.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;
import com.obrara.benben.widget.NoPreloadViewPager;
import com.obrara.benben.widget.autorecycleview.AutoPollRecyclerView;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  /**
   * Each of these keeps a view that received a click listener, so unbind can detach it.
   */
  private View view7f0905f1;

  private View view7f0902f9;

  private View view7f0902dc;

  private View view7f0902e8;

  /**
   * Field assignments come first, so every view field is set before any click can reach onClick.
   */
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tv_square, "field 'tvSquare'", TextView.class);
    target.ivSquare = Utils.findRequiredViewAsType(source, R.id.iv_square, "field 'ivSquare'", ImageView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    target.ivContract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'ivContract'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.vpSquare = Utils.findRequiredViewAsType(source, R.id.vp_square, "field 'vpSquare'", NoPreloadViewPager.class);
    target.llytDynamicTop = Utils.findRequiredViewAsType(source, R.id.llyt_dynamic_top, "field 'llytDynamicTop'", LinearLayout.class);
    target.rlvDynamicTop = Utils.findRequiredViewAsType(source, R.id.rlv_dynamic_top, "field 'rlvDynamicTop'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view7f0905f1 = view;
    // The debouncing listener filters rapid repeat clicks before it forwards the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_square, "method 'onClick'");
    view7f0902f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_contract, "method 'onClick'");
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_mine, "method 'onClick'");
    view7f0902e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicFragment target = this.target;
    // Clearing target to null marks the binding as spent; a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSquare = null;
    target.ivSquare = null;
    target.tvContract = null;
    target.ivContract = null;
    target.tvMine = null;
    target.ivMine = null;
    target.vpSquare = null;
    target.llytDynamicTop = null;
    target.rlvDynamicTop = null;

    // Listeners are removed before the references are dropped, so later clicks on these views no
    // longer reach the fragment.
    view7f0905f1.setOnClickListener(null);
    view7f0905f1 = null;
    view7f0902f9.setOnClickListener(null);
    view7f0902f9 = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
  }
}
