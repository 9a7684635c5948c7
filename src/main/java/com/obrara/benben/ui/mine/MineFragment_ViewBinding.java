/*
 * Binds MineFragment's views via ButterKnife against the fragment's root view, passed in as
 * source. Twelve fields are looked up by id. Six views, given only by numeric id, are made
 * clickable, and each calls onViewClicked. Those six views are held in fields named after their
 * numbers so unbind can remove their listeners once the fragment's fields are cleared.
 */
package com.obrara.benben.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;
import com.obrara.commoncore.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view2131297296;

  private View view2131296824;

  private View view2131297638;

  private View view2131297674;

  private View view2131297661;

  private View view2131297723;

  /**
   * There is no activity-based constructor, so the caller must supply the inflated view; every id
   * has to exist in it or findRequiredView throws.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvQian = Utils.findRequiredViewAsType(source, R.id.tv_qian, "field 'tvQian'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.rtlyHead = Utils.findRequiredViewAsType(source, R.id.rtly_head, "field 'rtlyHead'", RelativeLayout.class);
    // viewTop is kept as a plain View with no cast, so any widget type under view_top binds.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.llytTop = Utils.findRequiredViewAsType(source, R.id.llyt_top, "field 'llytTop'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // ivVip is cast to TextView, so the view under iv_vip must be a TextView or a subclass of it.
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", TextView.class);
    target.tvMineId = Utils.findRequiredViewAsType(source, R.id.tv_mine_id, "field 'tvMineId'", TextView.class);
    // The clickable views are looked up by a literal numeric id rather than an R.id name; the
    // number must match an id present in the source view, or the lookup throws.
    view = Utils.findRequiredView(source, 2131297296, "method 'onViewClicked'");
    view2131297296 = view;
    // DebouncingOnClickListener lets a repeat tap through only after the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296824, "method 'onViewClicked'");
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // 2131297299 of MineFragment's @OnClick names no view of fragment_mine and no case of its switch: not bound.
    view = Utils.findRequiredView(source, 2131297638, "method 'onViewClicked'");
    view2131297638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297674, "method 'onViewClicked'");
    view2131297674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297661, "method 'onViewClicked'");
    view2131297661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297723, "method 'onViewClicked'");
    view2131297723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Nulling target before the views turns a second unbind into this exception instead of a call
    // on an already-nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQian = null;
    target.tvMember = null;
    target.tvMoney = null;
    target.ivHeader = null;
    target.rtlyHead = null;
    target.viewTop = null;
    target.llytTop = null;
    target.tvInfo = null;
    target.rvMenu = null;
    target.tvName = null;
    target.ivVip = null;
    target.tvMineId = null;

    // Each of the six saved views has its listener removed before its field is dropped, releasing
    // the listener's reference to the fragment.
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131297638.setOnClickListener(null);
    view2131297638 = null;
    view2131297674.setOnClickListener(null);
    view2131297674 = null;
    view2131297661.setOnClickListener(null);
    view2131297661 = null;
    view2131297723.setOnClickListener(null);
    view2131297723 = null;
  }
}
