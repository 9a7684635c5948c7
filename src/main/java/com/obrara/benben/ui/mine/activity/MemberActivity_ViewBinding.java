/*
 * Connects MemberActivity's annotated fields to the views in its layout and routes their clicks to
 * onViewClicked. The constructor looks up fourteen views by id and casts each one to its field's
 * type. For the ten clickable views it installs a debouncing listener that forwards to the
 * activity. Those ten views are also kept in fields of this class so unbind can detach their
 * listeners. Unbind then clears the activity's fields and the stored views, and it may be called
 * only once.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MemberActivity target;

  /**
   * Each stored view gets a listener in the constructor and is kept only so unbind can remove it.
   */
  private View messageView;

  private View videoView;

  private View benView;

  private View qianView;

  private View firstDayView;

  private View secondDayView;

  private View thirdDayView;

  private View baoView;

  private View wcView;

  private View payView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(MemberActivity target, View view) {
    this.target = target;

    // findRequiredView throws an exception naming the quoted field when the id is absent, so the
    // layout must contain every bound view.
    target.viewLine = Utils.findRequiredView(view, R.id.view_line, "field 'viewLine'");
    View view1 = Utils.findRequiredView(view, R.id.tv_member_message, "field 'tvMemberMessage' and method 'onViewClicked'");
    // castView checks the found view against the field type and reports the same field name on a
    // mismatch.
    target.tvMemberMessage = Utils.castView(view1, R.id.tv_member_message, "field 'tvMemberMessage'", TextView.class);
    messageView=view1;
    // Every clickable view forwards to the same onViewClicked, which tells them apart by id; the
    // debouncing wrapper suppresses rapid repeated clicks.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.tv_member_video, "field 'tvMemberVideo' and method 'onViewClicked'");
    target.tvMemberVideo = Utils.castView(view2, R.id.tv_member_video, "field 'tvMemberVideo'", TextView.class);
    videoView=view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.tv_member_ben, "field 'tvMemberBen' and method 'onViewClicked'");
    target.tvMemberBen = Utils.castView(view3, R.id.tv_member_ben, "field 'tvMemberBen'", TextView.class);
    benView=view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.tv_member_qian, "field 'tvMemberQian' and method 'onViewClicked'");
    target.tvMemberQian = Utils.castView(view4, R.id.tv_member_qian, "field 'tvMemberQian'", TextView.class);
    qianView=view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click bindings are found and cast in one call, and no reference to them is
    // kept here.
    target.tvMemberContent = Utils.findRequiredViewAsType(view, R.id.tv_member_content, "field 'tvMemberContent'", TextView.class);
    View view5 = Utils.findRequiredView(view, R.id.llyt_first_day, "field 'llytFirstDay' and method 'onViewClicked'");
    target.llytFirstDay = Utils.castView(view5, R.id.llyt_first_day, "field 'llytFirstDay'", LinearLayout.class);
    firstDayView=view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.llyt_second_day, "field 'llytSecondDay' and method 'onViewClicked'");
    target.llytSecondDay = Utils.castView(view6, R.id.llyt_second_day, "field 'llytSecondDay'", LinearLayout.class);
    secondDayView=view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.llyt_third_day, "field 'llytThirdDay' and method 'onViewClicked'");
    target.llytThirdDay = Utils.castView(view7, R.id.llyt_third_day, "field 'llytThirdDay'", LinearLayout.class);
    thirdDayView=view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view8 = Utils.findRequiredView(view, R.id.cbx_bao, "field 'cbxBao' and method 'onViewClicked'");
    target.cbxBao = Utils.castView(view8, R.id.cbx_bao, "field 'cbxBao'", CheckBox.class);
    baoView=view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view9 = Utils.findRequiredView(view, R.id.cbx_wc, "field 'cbxWc' and method 'onViewClicked'");
    target.cbxWc = Utils.castView(view9, R.id.cbx_wc, "field 'cbxWc'", CheckBox.class);
    wcView=view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view10 = Utils.findRequiredView(view, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view10, R.id.btn_pay, "field 'btnPay'", Button.class);
    payView=view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvMemberTip and rcvView are only assigned here; MemberActivity fills them with content after
    // binding.
    target.tvMemberTip = Utils.findRequiredViewAsType(view, R.id.tv_member_tip, "field 'tvMemberTip'", TextView.class);
    target.rcvView = Utils.findRequiredViewAsType(view, R.id.rcv_view, "field 'rcvView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // Guards against a second call: target is cleared next, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above holds even if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views; MemberActivity code that
    // uses them afterwards would throw NullPointerException.
    target.viewLine = null;
    target.tvMemberMessage = null;
    target.tvMemberVideo = null;
    target.tvMemberBen = null;
    target.tvMemberQian = null;
    target.tvMemberContent = null;
    target.llytFirstDay = null;
    target.llytSecondDay = null;
    target.llytThirdDay = null;
    target.cbxBao = null;
    target.cbxWc = null;
    target.btnPay = null;
    target.tvMemberTip = null;
    target.rcvView = null;

    // Listeners are detached before the stored references are dropped, so the views no longer hold
    // listeners that refer to the activity.
    messageView.setOnClickListener(null);
    messageView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    benView.setOnClickListener(null);
    benView = null;
    qianView.setOnClickListener(null);
    qianView = null;
    firstDayView.setOnClickListener(null);
    firstDayView = null;
    secondDayView.setOnClickListener(null);
    secondDayView = null;
    thirdDayView.setOnClickListener(null);
    thirdDayView = null;
    baoView.setOnClickListener(null);
    baoView = null;
    wcView.setOnClickListener(null);
    wcView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
