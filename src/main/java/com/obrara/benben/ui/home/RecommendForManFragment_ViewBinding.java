/*
 * Connects RecommendForManFragment's annotated fields to views in its inflated layout, and routes
 * the reward view's clicks to target.click(). The constructor looks up each view by id and throws
 * if one is missing or of the wrong type. unbind clears the same fields and the click listener,
 * and can run only once.
 */
package com.obrara.benben.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obrara.benben.R;

public class RecommendForManFragment_ViewBinding implements Unbinder {
  private RecommendForManFragment target;

  private View llytRewardView;

  public RecommendForManFragment_ViewBinding(final RecommendForManFragment target, View source) {
    this.target = target;

    View view;
    target.srlRecommend = Utils.findRequiredViewAsType(source, R.id.srl_recommend_for_man, "field 'srlRecommend'", SmartRefreshLayout.class);
    target.rlvRecommend = Utils.findRequiredViewAsType(source, R.id.rlv_recommend_for_man, "field 'rlvRecommend'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    // The reward view is kept so that unbind can remove its listener. DebouncingOnClickListener
    // ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.llyt_reward, "method 'click'");
    llytRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendForManFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRecommend = null;
    target.rlvRecommend = null;
    target.llytNoData = null;

    llytRewardView.setOnClickListener(null);
    llytRewardView = null;
  }
}
