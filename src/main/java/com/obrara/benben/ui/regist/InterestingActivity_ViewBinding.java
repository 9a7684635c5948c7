/*
 * Connects InterestingActivity's view fields to the views in its layout, routes clicks to its
 * onViewClicked method, and undoes both in unbind. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the target. For the back image, the six
 * ll_regist_rb rows and the finish button, it also keeps a private reference and installs a
 * debouncing click listener. unbind may run only once: it clears the target's fields and removes
 * those eight listeners.
 */
package com.obrara.benben.ui.regist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class InterestingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private InterestingActivity target;

  /**
   * These eight views carry click listeners. They are kept here so that unbind can detach the
   * listeners after the target's own fields are cleared.
   */
  private View viewImgBack;

  private View viewLlRegistRb1;

  private View viewLlRegistRb2;

  private View viewLlRegistRb3;

  private View viewLlRegistRb4;

  private View viewLlRegistRb5;

  private View viewLlRegistRb6;

  private View viewBtnFinish;

  public InterestingActivity_ViewBinding(InterestingActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InterestingActivity_ViewBinding(final InterestingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting this description when the id is missing from
    // the layout. A renamed or removed view id therefore breaks binding at once instead of leaving
    // a null field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // castView checks that the view has the field's type and reports a mismatch using the given
    // field description.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, then forwards the clicked view itself to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the six rows is bound the same way and sends its clicks to the same onViewClicked,
    // so the activity can only tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_regist_rb1, "field 'llRegistRb1' and method 'onViewClicked'");
    target.llRegistRb1 = Utils.castView(view, R.id.ll_regist_rb1, "field 'llRegistRb1'", LinearLayout.class);
    viewLlRegistRb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_regist_rb2, "field 'llRegistRb2' and method 'onViewClicked'");
    target.llRegistRb2 = Utils.castView(view, R.id.ll_regist_rb2, "field 'llRegistRb2'", LinearLayout.class);
    viewLlRegistRb2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_regist_rb3, "field 'llRegistRb3' and method 'onViewClicked'");
    target.llRegistRb3 = Utils.castView(view, R.id.ll_regist_rb3, "field 'llRegistRb3'", LinearLayout.class);
    viewLlRegistRb3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_regist_rb4, "field 'llRegistRb4' and method 'onViewClicked'");
    target.llRegistRb4 = Utils.castView(view, R.id.ll_regist_rb4, "field 'llRegistRb4'", LinearLayout.class);
    viewLlRegistRb4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_regist_rb5, "field 'llRegistRb5' and method 'onViewClicked'");
    target.llRegistRb5 = Utils.castView(view, R.id.ll_regist_rb5, "field 'llRegistRb5'", LinearLayout.class);
    viewLlRegistRb5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_regist_rb6, "field 'llRegistRb6' and method 'onViewClicked'");
    target.llRegistRb6 = Utils.castView(view, R.id.ll_regist_rb6, "field 'llRegistRb6'", LinearLayout.class);
    viewLlRegistRb6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six radio buttons and six text views are bound without any listener from this binding.
    target.rbRegist1 = Utils.findRequiredViewAsType(source, R.id.rb_regist_1, "field 'rbRegist1'", RadioButton.class);
    target.rbRegist2 = Utils.findRequiredViewAsType(source, R.id.rb_regist_2, "field 'rbRegist2'", RadioButton.class);
    target.rbRegist3 = Utils.findRequiredViewAsType(source, R.id.rb_regist_3, "field 'rbRegist3'", RadioButton.class);
    target.rbRegist4 = Utils.findRequiredViewAsType(source, R.id.rb_regist_4, "field 'rbRegist4'", RadioButton.class);
    target.rbRegist5 = Utils.findRequiredViewAsType(source, R.id.rb_regist_5, "field 'rbRegist5'", RadioButton.class);
    target.rbRegist6 = Utils.findRequiredViewAsType(source, R.id.rb_regist_6, "field 'rbRegist6'", RadioButton.class);
    target.tvRegist1 = Utils.findRequiredViewAsType(source, R.id.tv_regist_1, "field 'tvRegist1'", TextView.class);
    target.tvRegist2 = Utils.findRequiredViewAsType(source, R.id.tv_regist_2, "field 'tvRegist2'", TextView.class);
    target.tvRegist3 = Utils.findRequiredViewAsType(source, R.id.tv_regist_3, "field 'tvRegist3'", TextView.class);
    target.tvRegist4 = Utils.findRequiredViewAsType(source, R.id.tv_regist_4, "field 'tvRegist4'", TextView.class);
    target.tvRegist5 = Utils.findRequiredViewAsType(source, R.id.tv_regist_5, "field 'tvRegist5'", TextView.class);
    target.tvRegist6 = Utils.findRequiredViewAsType(source, R.id.tv_regist_6, "field 'tvRegist6'", TextView.class);
    // The finish button is bound last and, like the back image and the rows, forwards to the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterestingActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to these views, so they are not used after
    // unbinding.
    target.imgBack = null;
    target.llRegistRb1 = null;
    target.llRegistRb2 = null;
    target.llRegistRb3 = null;
    target.llRegistRb4 = null;
    target.llRegistRb5 = null;
    target.llRegistRb6 = null;
    target.rbRegist1 = null;
    target.rbRegist2 = null;
    target.rbRegist3 = null;
    target.rbRegist4 = null;
    target.rbRegist5 = null;
    target.rbRegist6 = null;
    target.tvRegist1 = null;
    target.tvRegist2 = null;
    target.tvRegist3 = null;
    target.tvRegist4 = null;
    target.tvRegist5 = null;
    target.tvRegist6 = null;
    target.btnFinish = null;

    // Listeners are removed through the saved references, because the target's fields were just
    // cleared. Each listener also holds the target, so removing it breaks that link.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLlRegistRb1.setOnClickListener(null);
    viewLlRegistRb1 = null;
    viewLlRegistRb2.setOnClickListener(null);
    viewLlRegistRb2 = null;
    viewLlRegistRb3.setOnClickListener(null);
    viewLlRegistRb3 = null;
    viewLlRegistRb4.setOnClickListener(null);
    viewLlRegistRb4 = null;
    viewLlRegistRb5.setOnClickListener(null);
    viewLlRegistRb5 = null;
    viewLlRegistRb6.setOnClickListener(null);
    viewLlRegistRb6 = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
