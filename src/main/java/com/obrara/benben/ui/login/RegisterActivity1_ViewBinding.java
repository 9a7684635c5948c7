/*
 * Binds RegisterActivity1's views via ButterKnife; LoginActivity opens that screen with type 1
 * from its register link and type 2 from its find-password link. Seven views are made clickable,
 * all routed to onViewClicked, and each is also kept in a private View field so unbind can remove
 * its listener. The checkbox, the three text inputs and llTips are bound as fields only. unbind
 * clears all twelve fields on the activity.
 */
package com.obrara.benben.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;
import com.obrara.benben.widget.TimingButton;

public class RegisterActivity1_ViewBinding implements Unbinder {
  private RegisterActivity1 target;

  private View viewBtnLogin;

  private View viewIvBack;

  private View viewIvEye;

  private View viewLlLogin;

  private View viewTvCode;

  private View viewTvPrivacy;

  private View viewTvUserAgree;

  public RegisterActivity1_ViewBinding(RegisterActivity1 target) {
    // Uses the window's decor view as the search root, so the content view must be set first; a
    // missing id makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity1_ViewBinding(final RegisterActivity1 target, View source) {
    this.target = target;

    View view;
    // Lookups follow the field names alphabetically; each one is independent, so the order only
    // decides which missing view is reported first.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.edtLoginAccount = Utils.findRequiredViewAsType(source, R.id.edt_login_account, "field 'edtLoginAccount'", EditText.class);
    target.edtLoginCode = Utils.findRequiredViewAsType(source, R.id.edt_login_code, "field 'edtLoginCode'", EditText.class);
    target.edtLoginPwd = Utils.findRequiredViewAsType(source, R.id.edt_login_pwd, "field 'edtLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // ivBack is kept as a plain View with no cast, so any view type under iv_back is accepted.
    target.ivBack = view;
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    viewIvEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    viewLlLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llTips is likewise untyped and gets no listener; it is bound only so the activity can reach
    // it.
    target.llTips = Utils.findRequiredView(source, R.id.ll_tips, "field 'llTips'");
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    // tv_code must be a TimingButton in the layout; castView throws with the quoted name if it is
    // a different type.
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TimingButton.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    viewTvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "field 'tvUserAgree' and method 'onViewClicked'");
    target.tvUserAgree = Utils.castView(view, R.id.tv_user_agree, "field 'tvUserAgree'", TextView.class);
    viewTvUserAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity1 target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than act on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.cb = null;
    target.edtLoginAccount = null;
    target.edtLoginCode = null;
    target.edtLoginPwd = null;
    target.ivBack = null;
    target.ivEye = null;
    target.llLogin = null;
    target.llTips = null;
    target.tvCode = null;
    target.tvPrivacy = null;
    target.tvUserAgree = null;

    // Listeners are removed through the saved View fields because the matching fields on the
    // activity, such as ivBack, were already set to null above.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewLlLogin.setOnClickListener(null);
    viewLlLogin = null;
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
    viewTvUserAgree.setOnClickListener(null);
    viewTvUserAgree = null;
  }
}
