/*
 * Wires SubmitContractActivity's view fields and its onClick handler to the layout. The
 * constructor finds each required view by id, casts it and assigns it to the target, and routes
 * clicks from four views to target.onClick through debouncing listeners. unbind undoes this: it
 * clears the fields, detaches the click listeners and drops the view references, and it can run
 * only once.
 */
package com.obrara.benben.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class SubmitContractActivity_ViewBinding implements Unbinder {
  private SubmitContractActivity target;

  /**
   * Views with click listeners are kept so that unbind can detach them later.
   */
  private View view7f090220;

  private View view7f0905f1;

  private View view7f090606;

  private View view7f0902f5;

  public SubmitContractActivity_ViewBinding(SubmitContractActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitContractActivity_ViewBinding(final SubmitContractActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception that names this field and method if the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f090220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f0905f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlvType = Utils.findRequiredViewAsType(source, R.id.rlv_type, "field 'rlvType'", RecyclerView.class);
    target.rlvImages = Utils.findRequiredViewAsType(source, R.id.rlv_images, "field 'rlvImages'", RecyclerView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etIntroduceSelf = Utils.findRequiredViewAsType(source, R.id.et_introduce_self, "field 'etIntroduceSelf'", EditText.class);
    // This view and the gold-selection row are bound only for clicks; the activity has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_update_address, "method 'onClick'");
    view7f090606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_select_gold, "method 'onClick'");
    view7f0902f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitContractActivity target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvSubmit = null;
    target.rlvType = null;
    target.rlvImages = null;
    target.tvGold = null;
    target.tvAddress = null;
    target.etIntroduceSelf = null;

    // Detaching the listeners stops later taps from reaching the target after unbinding.
    view7f090220.setOnClickListener(null);
    view7f090220 = null;
    view7f0905f1.setOnClickListener(null);
    view7f0905f1 = null;
    view7f090606.setOnClickListener(null);
    view7f090606 = null;
    view7f0902f5.setOnClickListener(null);
    view7f0902f5 = null;
  }
}
