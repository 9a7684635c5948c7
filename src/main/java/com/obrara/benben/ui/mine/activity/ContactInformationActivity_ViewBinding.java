/*
 * Connects ContactInformationActivity to its layout. It assigns the divider and the three value
 * labels to the activity's fields and wires the phone, WeChat and QQ rows to the activity's
 * onViewClicked. The row views are kept in fields so that unbind can detach their click listeners.
 * unbind then clears every reference, and any further call to it throws.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class ContactInformationActivity_ViewBinding implements Unbinder {
  private ContactInformationActivity target;

  private View viewSetPhone;

  private View viewSetWx;

  private View viewSetQq;

  public ContactInformationActivity_ViewBinding(ContactInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactInformationActivity_ViewBinding(final ContactInformationActivity target,
      View source) {
    this.target = target;

    // This variable is reused for each clickable row in turn, and each row is also stored in its
    // own field before its listener is attached.
    View view;
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvSetPhone = Utils.findRequiredViewAsType(source, R.id.tv_set_phone, "field 'tvSetPhone'", TextView.class);
    target.tvSetWx = Utils.findRequiredViewAsType(source, R.id.tv_set_wx, "field 'tvSetWx'", TextView.class);
    target.tvSetQq = Utils.findRequiredViewAsType(source, R.id.tv_set_qq, "field 'tvSetQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_set_phone, "method 'onViewClicked'");
    viewSetPhone = view;
    // Each tap is forwarded together with the clicked view, so onViewClicked tells the rows apart
    // by id. DebouncingOnClickListener ignores further clicks until the main thread has processed
    // the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_set_wx, "method 'onViewClicked'");
    viewSetWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_set_qq, "method 'onViewClicked'");
    viewSetQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ContactInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.tvSetPhone = null;
    target.tvSetWx = null;
    target.tvSetQq = null;

    // Removing the listeners keeps a later tap from calling into an activity whose fields are now
    // null.
    viewSetPhone.setOnClickListener(null);
    viewSetPhone = null;
    viewSetWx.setOnClickListener(null);
    viewSetWx = null;
    viewSetQq.setOnClickListener(null);
    viewSetQq = null;
  }
}
