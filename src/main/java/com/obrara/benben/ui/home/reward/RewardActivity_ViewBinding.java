/*
 * Binds RewardActivity's three period tabs and its ViewPager into the activity's fields. A click
 * on any tab goes to the activity's click(View), and unbind undoes all of it. The constructor
 * fills the target's fields and keeps each clickable view in a field of its own, so unbind can
 * detach its listener later. unbind may run only once; after it the target holds nulls.
 */
package com.obrara.benben.ui.home.reward;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  private View tvDayView;

  private View tvWeekView;

  private View tvMonthView;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set. A missing id or a wrong view type makes the Utils lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'click'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    // All three tabs get the same kind of debounced listener and forward to one click method. That
    // method tells the tabs apart by the view passed in.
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
    target.vpReward = Utils.findRequiredViewAsType(source, R.id.vp_reward, "field 'vpReward'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // Clearing target first means a second unbind finds it null and throws before touching any
    // view, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.vpReward = null;

    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
  }
}
