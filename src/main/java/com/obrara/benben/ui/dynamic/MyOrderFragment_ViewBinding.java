/*
 * Binds the fragment's four view fields by id and forwards clicks on tv_dynamic and llyt_contract
 * to the fragment's click method; unbind clears the fields and detaches both listeners.
 */
package com.obrara.benben.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;
import com.obrara.benben.widget.NoPreloadViewPager;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  /**
   * The clickable views are kept here because unbind nulls the target's fields first and still has
   * to remove their listeners.
   */
  private View tvDynamicClickView;
  private View llytContractClickView;

  public MyOrderFragment_ViewBinding(final MyOrderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'click'");
    // castView throws if the view found under this id is not a TextView.
    target.tvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    tvDynamicClickView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_contract, "field 'llytContract' and method 'click'");
    target.llytContract = Utils.castView(view, R.id.llyt_contract, "field 'llytContract'", LinearLayout.class);
    llytContractClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    target.vpContract = Utils.findRequiredViewAsType(source, R.id.vp_contract, "field 'vpContract'", NoPreloadViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDynamic = null;
    target.llytContract = null;
    target.tvContract = null;
    target.vpContract = null;

    tvDynamicClickView.setOnClickListener(null);
    tvDynamicClickView = null;
    llytContractClickView.setOnClickListener(null);
    llytContractClickView = null;
  }
}
