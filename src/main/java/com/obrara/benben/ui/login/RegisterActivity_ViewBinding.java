/*
 * Binds RegisterActivity's views via ButterKnife. The register button, the back image, the
 * tv_agreement_secret text and the code text are clickable, and all call onViewClicked. The four
 * inputs and tv_agreement_service are bound as fields only. Each clickable view is also held in a
 * private field so unbind can detach its listener after the activity's own fields are cleared.
 */
package com.obrara.benben.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewBtnRegister;

  private View viewImgBack;

  private View viewTvAgreementSecret;

  private View viewTvGetVerificationCode;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the window's decor view, so the layout must be set before binding; a missing id or
    // a wrong view type throws with the quoted field name.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The account, password, password confirmation and code inputs are typed as EditText; a
    // different widget under any of these ids makes the cast fail.
    target.edtRegisterAccount = Utils.findRequiredViewAsType(source, R.id.edt_register_account, "field 'edtRegisterAccount'", EditText.class);
    target.edtRegisterPassword = Utils.findRequiredViewAsType(source, R.id.edt_register_password, "field 'edtRegisterPassword'", EditText.class);
    target.edtRegisterPasswordAffirm = Utils.findRequiredViewAsType(source, R.id.edt_register_password_affirm, "field 'edtRegisterPasswordAffirm'", EditText.class);
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_secret, "field 'tvAgreementSecret' and method 'onViewClicked'");
    target.tvAgreementSecret = Utils.castView(view, R.id.tv_agreement_secret, "field 'tvAgreementSecret'", TextView.class);
    viewTvAgreementSecret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_agreement_service gets a field but no click listener, unlike tv_agreement_secret above,
    // so taps on it never reach onViewClicked.
    target.tvAgreementService = Utils.findRequiredViewAsType(source, R.id.tv_agreement_service, "field 'tvAgreementService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    viewTvGetVerificationCode = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is the only state telling bound from unbound. It is nulled before the views, so a
    // second call throws here instead of reaching the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegister = null;
    target.edtRegisterAccount = null;
    target.edtRegisterPassword = null;
    target.edtRegisterPasswordAffirm = null;
    target.edtVerificationCode = null;
    target.imgBack = null;
    target.tvAgreementSecret = null;
    target.tvAgreementService = null;
    target.tvGetVerificationCode = null;

    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvAgreementSecret.setOnClickListener(null);
    viewTvAgreementSecret = null;
    viewTvGetVerificationCode.setOnClickListener(null);
    viewTvGetVerificationCode = null;
  }
}
