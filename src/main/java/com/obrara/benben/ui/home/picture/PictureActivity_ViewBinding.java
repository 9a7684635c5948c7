/*
 * Wires PictureActivity's two tab TextViews and its ViewPager from source, and routes clicks on
 * both tabs to PictureActivity.click. The tab views are kept in fields so unbind can remove their
 * click listeners.
 */
package com.obrara.benben.ui.home.picture;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  private View tvEssenceView;

  private View tvOrdinaryView;

  public PictureActivity_ViewBinding(PictureActivity target) {
    // With no source given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names both the field and
    // the click method that need it.
    view = Utils.findRequiredView(source, R.id.tv_essence, "field 'tvEssence' and method 'click'");
    target.tvEssence = Utils.castView(view, R.id.tv_essence, "field 'tvEssence'", TextView.class);
    tvEssenceView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives too soon after the
    // previous one, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ordinary, "field 'tvOrdinary' and method 'click'");
    target.tvOrdinary = Utils.castView(view, R.id.tv_ordinary, "field 'tvOrdinary'", TextView.class);
    tvOrdinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.vpPicture = Utils.findRequiredViewAsType(source, R.id.vp_picture, "field 'vpPicture'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.tvEssence = null;
    target.tvOrdinary = null;
    target.vpPicture = null;

    // The listeners are removed before the view references are dropped, so the detached views no
    // longer call back into the activity.
    tvEssenceView.setOnClickListener(null);
    tvEssenceView = null;
    tvOrdinaryView.setOnClickListener(null);
    tvOrdinaryView = null;
  }
}
