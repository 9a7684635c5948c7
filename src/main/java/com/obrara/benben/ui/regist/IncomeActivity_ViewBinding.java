/*
 * Connects IncomeActivity's annotated fields and its click handler to the views of its layout. The
 * constructor finds each required id under a source view, casts it to the field's type and stores
 * it on the activity. For the seven clickable ids it also installs a debouncing listener that
 * forwards to onViewClicked. It keeps its own references to those clickable views so that unbind
 * can still reach them after it has cleared the activity's fields. unbind works once: it clears
 * every field and listener, and a second call throws.
 */
package com.obrara.benben.ui.regist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, and that null is how a repeated unbind is
   * detected.
   */
  private IncomeActivity target;

  /**
   * Each ...ClickView field holds a view whose listener must be removed in unbind. It is kept
   * apart from the matching activity field, which unbind clears first.
   */
  private View imgBackClickView;

  private View llIncomeClickView;

  private View llHouseClickView;

  private View llMarryClickView;

  private View llAgeBeginClickView;

  private View llAgeEndClickView;

  private View btnIncomeNextClickView;

  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // With no source given, lookups start from the activity window's decor view, which contains
    // the whole content set from its layout.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and this description string
    // names the field and method in that error. castView then throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a quick double tap on next does not open PictureActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views take no click, so a single typed lookup does both the find and the cast, and no
    // click view is stored.
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_income, "field 'llIncome' and method 'onViewClicked'");
    target.llIncome = Utils.castView(view, R.id.ll_income, "field 'llIncome'", LinearLayout.class);
    llIncomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_house, "field 'llHouse' and method 'onViewClicked'");
    target.llHouse = Utils.castView(view, R.id.ll_house, "field 'llHouse'", LinearLayout.class);
    llHouseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMarry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tvMarry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_marry, "field 'llMarry' and method 'onViewClicked'");
    target.llMarry = Utils.castView(view, R.id.ll_marry, "field 'llMarry'", LinearLayout.class);
    llMarryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgeBegin = Utils.findRequiredViewAsType(source, R.id.tv_age_begin, "field 'tvAgeBegin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_age_begin, "field 'llAgeBegin' and method 'onViewClicked'");
    target.llAgeBegin = Utils.castView(view, R.id.ll_age_begin, "field 'llAgeBegin'", LinearLayout.class);
    llAgeBeginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgeEnd = Utils.findRequiredViewAsType(source, R.id.tv_age_end, "field 'tvAgeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_age_end, "field 'llAgeEnd' and method 'onViewClicked'");
    target.llAgeEnd = Utils.castView(view, R.id.ll_age_end, "field 'llAgeEnd'", LinearLayout.class);
    llAgeEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_income_next, "field 'btnIncomeNext' and method 'onViewClicked'");
    target.btnIncomeNext = Utils.castView(view, R.id.btn_income_next, "field 'btnIncomeNext'", Button.class);
    btnIncomeNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeActivity target = this.target;
    // Guards against a second unbind. target is cleared just below, so a repeat call finds null
    // here and throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds views from its torn-down layout.
    target.imgBack = null;
    target.tvIncome = null;
    target.llIncome = null;
    target.tvHouse = null;
    target.llHouse = null;
    target.tvMarry = null;
    target.llMarry = null;
    target.tvAgeBegin = null;
    target.llAgeBegin = null;
    target.tvAgeEnd = null;
    target.llAgeEnd = null;
    target.btnIncomeNext = null;

    // Each anonymous listener captures the final target, so removing it cuts the view's path back
    // to the activity. The stored click views are used here because the activity fields are
    // already null.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    llIncomeClickView.setOnClickListener(null);
    llIncomeClickView = null;
    llHouseClickView.setOnClickListener(null);
    llHouseClickView = null;
    llMarryClickView.setOnClickListener(null);
    llMarryClickView = null;
    llAgeBeginClickView.setOnClickListener(null);
    llAgeBeginClickView = null;
    llAgeEndClickView.setOnClickListener(null);
    llAgeEndClickView = null;
    btnIncomeNextClickView.setOnClickListener(null);
    btnIncomeNextClickView = null;
  }
}
