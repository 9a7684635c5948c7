/*
 * Connects Reward2Activity's fields to its layout. Three period tabs and a back button send their
 * clicks to the activity's click(View). The list, three avatar slots, three name labels and three
 * diamond labels are stored in fields. The constructor assigns those fields and keeps each
 * clickable view in a field of its own. unbind reverses both, clearing the target's view fields
 * and detaching every listener, and can run only once.
 */
package com.obrara.benben.ui.home.reward2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class Reward2Activity_ViewBinding implements Unbinder {
  private Reward2Activity target;

  private View tvDayView;

  private View tvWeekView;

  private View tvMonthView;

  private View ivBackView;

  @UiThread
  public Reward2Activity_ViewBinding(Reward2Activity target) {
    // Uses the window's decor view as the search root, so it works only once the activity's
    // content view is set. Any id that is not found, or is found with another view type, makes the
    // Utils lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Reward2Activity_ViewBinding(final Reward2Activity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a lookup failure says which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'click'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'click'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'click'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rlvReward = Utils.findRequiredViewAsType(source, R.id.rlv_reward, "field 'rlvReward'", RecyclerView.class);
    target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'ivAvatar1'", ImageView.class);
    // Layout id tv_name1 maps to the field tvName, not tvName1. The activity's first podium slot
    // writes its nickname through this pairing.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName'", TextView.class);
    target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'ivAvatar2'", ImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.ivAvatar3 = Utils.findRequiredViewAsType(source, R.id.iv_avatar3, "field 'ivAvatar3'", ImageView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    // The back button is bound for its click only. No field on the activity holds it, so
    // ivBackView is the only reference unbind has for detaching its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Reward2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before any view is touched.
    this.target = null;

    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.rlvReward = null;
    target.ivAvatar1 = null;
    target.tvName = null;
    target.ivAvatar2 = null;
    target.tvName2 = null;
    target.ivAvatar3 = null;
    target.tvName3 = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;

    // The stored views are still used after the activity's fields are nulled. unbind keeps its own
    // references precisely so it can detach each click listener here.
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
