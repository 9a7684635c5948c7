/*
 * Binds NoticeActivity's twelve CheckBox settings and the twelve RelativeLayout rows paired with
 * them, finding each by ID under one root view and storing it in the activity's fields. Every
 * CheckBox gets a debounced click listener that forwards to target.onViewClicked(View), so that
 * single method handles all twelve toggles; the rows get no listener. The CheckBoxes are also kept
 * in this object's fields, so unbind() can detach their listeners after nulling the activity's
 * fields, and unbind() may be called only once.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses the null as its already-cleared flag.
   */
  private NoticeActivity target;

  /**
   * This and the eleven View fields below each hold one bound CheckBox, the same instance as the
   * matching activity field, so unbind() still reaches them after nulling those fields.
   */
  private View view7f0900f0;

  private View view7f0900e9;

  private View view7f0900f5;

  private View view7f0900ec;

  private View view7f0900ea;

  private View view7f0900ee;

  private View view7f0900ef;

  private View view7f0900eb;

  private View view7f0900f4;

  private View view7f0900f3;

  private View view7f0900f1;

  private View view7f0900f2;

  /**
   * Binds against the window's decor view, so setContentView must have run first; otherwise the
   * first required lookup throws.
   */
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written, and each throws IllegalStateException on a missing ID or a
   * wrong type. A layout lacking rlyt_ligang, for example, stops binding right after cbLigang is
   * assigned, leaving the later fields unassigned and returning no binder to clear the earlier
   * ones.
   */
  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.cb_switch, "field 'cbSwitch' and method 'onViewClicked'");
    target.cbSwitch = Utils.castView(view, R.id.cb_switch, "field 'cbSwitch'", CheckBox.class);
    view7f0900f0 = view;
    // CompoundButton's performClick toggles the checked state before calling this listener, so
    // tapping an unchecked cb_switch reaches onViewClicked with isChecked() already true.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Rows are only looked up and typed; this binding routes no taps on a row to onViewClicked.
    target.rlytSwitch = Utils.findRequiredViewAsType(source, R.id.rlyt_switch, "field 'rlytSwitch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_chidao, "field 'cbChidao' and method 'onViewClicked'");
    target.cbChidao = Utils.castView(view, R.id.cb_chidao, "field 'cbChidao'", CheckBox.class);
    view7f0900e9 = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances, so tapping cb_chidao
    // right after cb_switch, before the re-enable post runs, can be dropped. The box still
    // toggles, since only the forwarding is skipped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytChidao = Utils.findRequiredViewAsType(source, R.id.rlyt_chidao, "field 'rlytChidao'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_zaotui, "field 'cbZaotui' and method 'onViewClicked'");
    target.cbZaotui = Utils.castView(view, R.id.cb_zaotui, "field 'cbZaotui'", CheckBox.class);
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytZaotui = Utils.findRequiredViewAsType(source, R.id.rlyt_zaotui, "field 'rlytZaotui'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_ligang, "field 'cbLigang' and method 'onViewClicked'");
    target.cbLigang = Utils.castView(view, R.id.cb_ligang, "field 'cbLigang'", CheckBox.class);
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytLigang = Utils.findRequiredViewAsType(source, R.id.rlyt_ligang, "field 'rlytLigang'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_error_chuli, "field 'cbErrorChuli' and method 'onViewClicked'");
    target.cbErrorChuli = Utils.castView(view, R.id.cb_error_chuli, "field 'cbErrorChuli'", CheckBox.class);
    view7f0900ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytErrorChuli = Utils.findRequiredViewAsType(source, R.id.rlyt_error_chuli, "field 'rlytErrorChuli'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_qiandao, "field 'cbQiandao' and method 'onViewClicked'");
    target.cbQiandao = Utils.castView(view, R.id.cb_qiandao, "field 'cbQiandao'", CheckBox.class);
    view7f0900ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytQiandao = Utils.findRequiredViewAsType(source, R.id.rlyt_qiandao, "field 'rlytQiandao'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_qiantui, "field 'cbQiantui' and method 'onViewClicked'");
    target.cbQiantui = Utils.castView(view, R.id.cb_qiantui, "field 'cbQiantui'", CheckBox.class);
    view7f0900ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytQiantui = Utils.findRequiredViewAsType(source, R.id.rlyt_qiantui, "field 'rlytQiantui'", RelativeLayout.class);
    // All twelve boxes share one handler, so onViewClicked has only the passed view to tell which
    // setting changed, for example v.getId() equal to R.id.cb_kuai_chidao_msg.
    view = Utils.findRequiredView(source, R.id.cb_kuai_chidao_msg, "field 'cbKuaiChidaoMsg' and method 'onViewClicked'");
    target.cbKuaiChidaoMsg = Utils.castView(view, R.id.cb_kuai_chidao_msg, "field 'cbKuaiChidaoMsg'", CheckBox.class);
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytKuaiChidaoMsg = Utils.findRequiredViewAsType(source, R.id.rlyt_kuai_chidao_msg, "field 'rlytKuaiChidaoMsg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_yi_zaotui_msg, "field 'cbYiZaotuiMsg' and method 'onViewClicked'");
    target.cbYiZaotuiMsg = Utils.castView(view, R.id.cb_yi_zaotui_msg, "field 'cbYiZaotuiMsg'", CheckBox.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytYiZaotuiMsg = Utils.findRequiredViewAsType(source, R.id.rlyt_yi_zaotui_msg, "field 'rlytYiZaotuiMsg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_yi_ligang_msg, "field 'cbYiLigangMsg' and method 'onViewClicked'");
    target.cbYiLigangMsg = Utils.castView(view, R.id.cb_yi_ligang_msg, "field 'cbYiLigangMsg'", CheckBox.class);
    view7f0900f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytYiLigangMsg = Utils.findRequiredViewAsType(source, R.id.rlyt_yi_ligang_msg, "field 'rlytYiLigangMsg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_wei_daka, "field 'cbWeiDaka' and method 'onViewClicked'");
    target.cbWeiDaka = Utils.castView(view, R.id.cb_wei_daka, "field 'cbWeiDaka'", CheckBox.class);
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytWeiDaka = Utils.findRequiredViewAsType(source, R.id.rlyt_wei_daka, "field 'rlytWeiDaka'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_xinhao_duankai, "field 'cbXinhaoDuankai' and method 'onViewClicked'");
    target.cbXinhaoDuankai = Utils.castView(view, R.id.cb_xinhao_duankai, "field 'cbXinhaoDuankai'", CheckBox.class);
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the final lookup; the constructor returns only once it succeeds, with all
    // twenty-four activity fields set.
    target.rlytXinhaoDuankai = Utils.findRequiredViewAsType(source, R.id.rlyt_xinhao_duankai, "field 'rlytXinhaoDuankai'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind() fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These clears mirror the constructor's assignments one for one, so a pair added there needs
    // both of its fields nulled here.
    target.cbSwitch = null;
    target.rlytSwitch = null;
    target.cbChidao = null;
    target.rlytChidao = null;
    target.cbZaotui = null;
    target.rlytZaotui = null;
    target.cbLigang = null;
    target.rlytLigang = null;
    target.cbErrorChuli = null;
    target.rlytErrorChuli = null;
    target.cbQiandao = null;
    target.rlytQiandao = null;
    target.cbQiantui = null;
    target.rlytQiantui = null;
    target.cbKuaiChidaoMsg = null;
    target.rlytKuaiChidaoMsg = null;
    target.cbYiZaotuiMsg = null;
    target.rlytYiZaotuiMsg = null;
    target.cbYiLigangMsg = null;
    target.rlytYiLigangMsg = null;
    target.cbWeiDaka = null;
    target.rlytWeiDaka = null;
    target.cbXinhaoDuankai = null;
    target.rlytXinhaoDuankai = null;

    // Removing each listener drops its captured reference to target; the view fields are then
    // nulled, so this binder holds no views either.
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    // This is the last of the twelve. None of these fields can be null here, since the constructor
    // either assigned all of them or threw.
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
  }
}
