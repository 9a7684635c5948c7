/*
 * Ties InfoImproveActivity's annotated fields and its OnClick method to the layout's views. The
 * constructor looks up each id under the source view, casts it and stores it on the activity. For
 * the six clickable ids it also wires a debouncing listener that calls OnClick. The clickable
 * views are also kept here so that unbind can detach their listeners after nulling the activity's
 * fields. unbind works once and throws on a repeat call.
 */
package com.obrara.benben.ui.regist;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class InfoImproveActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbound, and the repeat-unbind check relies on that.
   */
  private InfoImproveActivity target;

  /**
   * The click-view fields exist so that unbind can remove listeners from the same views it wired.
   */
  private View imgBackClickView;

  private View rbtInviteCodeClickView;

  private View rbtNoCodeClickView;

  private View llManClickView;

  private View llWomenClickView;

  private View btnNextClickView;

  public InfoImproveActivity_ViewBinding(InfoImproveActivity target) {
    // When no other root is given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InfoImproveActivity_ViewBinding(final InfoImproveActivity target, View source) {
    this.target = target;

    View view;
    // Throws if img_back is missing from the layout, and the error message names the field and
    // method from this string.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'OnClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_invite_code, "field 'rbtInviteCode' and method 'OnClick'");
    target.rbtInviteCode = Utils.castView(view, R.id.rbt_invite_code, "field 'rbtInviteCode'", RadioButton.class);
    rbtInviteCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The edit text and the two gender radio buttons get no listener. Gender clicks come from the
    // surrounding rows instead.
    target.edtInviteCode = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'edtInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rbt_no_code, "field 'rbtNoCode' and method 'OnClick'");
    target.rbtNoCode = Utils.castView(view, R.id.rbt_no_code, "field 'rbtNoCode'", RadioButton.class);
    rbtNoCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rbtMan = Utils.findRequiredViewAsType(source, R.id.rbt_man, "field 'rbtMan'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_man, "field 'llMan' and method 'OnClick'");
    target.llMan = Utils.castView(view, R.id.ll_man, "field 'llMan'", LinearLayout.class);
    llManClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rbtWomen = Utils.findRequiredViewAsType(source, R.id.rbt_women, "field 'rbtWomen'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_women, "field 'llWomen' and method 'OnClick'");
    target.llWomen = Utils.castView(view, R.id.ll_women, "field 'llWomen'", LinearLayout.class);
    llWomenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'OnClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfoImproveActivity target = this.target;
    // target is nulled on the next line, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rbtInviteCode = null;
    target.edtInviteCode = null;
    target.rbtNoCode = null;
    target.rbtMan = null;
    target.llMan = null;
    target.rbtWomen = null;
    target.llWomen = null;
    target.btnNext = null;

    // The listeners capture target, so clearing them stops the views from reaching the activity
    // after it is unbound. The saved click views are used because the fields above have already
    // been cleared.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    rbtInviteCodeClickView.setOnClickListener(null);
    rbtInviteCodeClickView = null;
    rbtNoCodeClickView.setOnClickListener(null);
    rbtNoCodeClickView = null;
    llManClickView.setOnClickListener(null);
    llManClickView = null;
    llWomenClickView.setOnClickListener(null);
    llWomenClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
  }
}
