/*
 * Connects HomeFragment's bound fields and its onClick handler to the views under a given root,
 * and undoes that in unbind. The constructor looks up eleven views by id and stores them in the
 * target. It then gives five clickable views a listener that forwards to target.onClick, and keeps
 * those five views so unbind can remove the listeners later. Each binding can be unbound once; a
 * second call throws because target is already null.
 */
package com.obrara.benben.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;
import com.obrara.benben.widget.NoPreloadViewPager;
import com.obrara.benben.widget.autorecycleview.AutoPollRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there as the marker that bindings were already cleared.
   */
  private HomeFragment target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View viewIvSign;

  private View viewLlytRecommend;

  private View viewLlytNear;

  private View viewLlytTycoon;

  private View viewLlytFollow;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.llytHomeTop = Utils.findRequiredViewAsType(source, R.id.llyt_home_top, "field 'llytHomeTop'", LinearLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.tvNear = Utils.findRequiredViewAsType(source, R.id.tv_near, "field 'tvNear'", TextView.class);
    target.ivNear = Utils.findRequiredViewAsType(source, R.id.iv_near, "field 'ivNear'", ImageView.class);
    target.tvTycoon = Utils.findRequiredViewAsType(source, R.id.tv_tycoon, "field 'tvTycoon'", TextView.class);
    target.ivTycoon = Utils.findRequiredViewAsType(source, R.id.iv_tycoon, "field 'ivTycoon'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", NoPreloadViewPager.class);
    target.rlvHomeTop = Utils.findRequiredViewAsType(source, R.id.rlv_home_top, "field 'rlvHomeTop'", AutoPollRecyclerView.class);
    // The quoted text names onClick in the error raised if this id is missing.
    view = Utils.findRequiredView(source, R.id.iv_sign, "method 'onClick'");
    viewIvSign = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which passes
    // the view to target.onClick, where its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_recommend, "method 'onClick'");
    viewLlytRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_near, "method 'onClick'");
    viewLlytNear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_tycoon, "method 'onClick'");
    viewLlytTycoon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_follow, "method 'onClick'");
    viewLlytFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails fast here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view without holding on to it.
    target.llytHomeTop = null;
    target.tvRecommend = null;
    target.ivRecommend = null;
    target.tvNear = null;
    target.ivNear = null;
    target.tvTycoon = null;
    target.ivTycoon = null;
    target.tvFollow = null;
    target.ivFollow = null;
    target.vpHome = null;
    target.rlvHomeTop = null;

    // Removes the forwarding listeners so these views no longer reference the target.
    viewIvSign.setOnClickListener(null);
    viewIvSign = null;
    viewLlytRecommend.setOnClickListener(null);
    viewLlytRecommend = null;
    viewLlytNear.setOnClickListener(null);
    viewLlytNear = null;
    viewLlytTycoon.setOnClickListener(null);
    viewLlytTycoon = null;
    viewLlytFollow.setOnClickListener(null);
    viewLlytFollow = null;
  }
}
