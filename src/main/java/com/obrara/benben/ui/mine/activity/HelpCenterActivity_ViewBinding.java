/*
 * Wires HelpCenterActivity to its layout. It assigns the question list and hours label fields and
 * attaches click listeners to the mq and consumer rows, both routed to onViewClicked. The row
 * views are kept in viewMq and viewConsumer so that unbind can detach their listeners. unbind
 * nulls the fields, removes both listeners and may run only once.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * Kept only so unbind can remove the listener set on the rl_mq row; viewConsumer does the same
   * for rl_consumer.
   */
  private View viewMq;

  private View viewConsumer;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    target.rvHelp = Utils.findRequiredViewAsType(source, R.id.rv_help, "field 'rvHelp'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mq, "method 'onViewClicked'");
    viewMq = view;
    // DebouncingOnClickListener ignores a click arriving before the previous one has been handled,
    // so a double tap opens the chat or the dialer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consumer, "method 'onViewClicked'");
    viewConsumer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHelp = null;
    target.tvTime = null;

    viewMq.setOnClickListener(null);
    viewMq = null;
    viewConsumer.setOnClickListener(null);
    viewConsumer = null;
  }
}
