/*
 * Wires EditPersonInfoActivity's views through ButterKnife. The nickname input and the two select
 * images are looked up as fields only. The birthday and friend-type texts are looked up and also
 * made clickable. The two selection rows and the submit view are only made clickable. Every click
 * goes to the activity's single onViewClick, which has to tell the views apart by id. The private
 * View fields keep each clickable view so unbind can detach its listener.
 */
package com.obrara.benben.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class EditPersonInfoActivity_ViewBinding implements Unbinder {
  private EditPersonInfoActivity target;

  private View viewTvBirthday;

  private View viewTvFriendType;

  private View viewLlytManSelect;

  private View viewLlytWomanSelect;

  private View viewTvSubmit;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set; any
   * id missing from it makes findRequiredView throw with the quoted field name in the message.
   */
  public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
    target.ivManSelect = Utils.findRequiredViewAsType(source, R.id.iv_man_select, "field 'ivManSelect'", ImageView.class);
    target.ivWomanSelect = Utils.findRequiredViewAsType(source, R.id.iv_woman_select, "field 'ivWomanSelect'", ImageView.class);
    // The view is fetched once as a plain View, then cast to TextView for the field and kept
    // untyped for listener removal; castView throws if the layout holds a different type under
    // this id.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClick'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    viewTvBirthday = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend_type, "field 'tvFriendType' and method 'onViewClick'");
    target.tvFriendType = Utils.castView(view, R.id.tv_friend_type, "field 'tvFriendType'", TextView.class);
    viewTvFriendType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_man_select, "method 'onViewClick'");
    viewLlytManSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_woman_select, "method 'onViewClick'");
    viewLlytWomanSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPersonInfoActivity target = this.target;
    // The target reference doubles as the bound flag: it is cleared first, so a second unbind
    // fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickName = null;
    target.ivManSelect = null;
    target.ivWomanSelect = null;
    target.tvBirthday = null;
    target.tvFriendType = null;

    viewTvBirthday.setOnClickListener(null);
    viewTvBirthday = null;
    viewTvFriendType.setOnClickListener(null);
    viewTvFriendType = null;
    viewLlytManSelect.setOnClickListener(null);
    viewLlytManSelect = null;
    viewLlytWomanSelect.setOnClickListener(null);
    viewLlytWomanSelect = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
