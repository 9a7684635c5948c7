/*
 * Connects UpdatePassword's account and password edits, the two visibility icons and the confirm
 * button to a root view. Fields are looked up by id. The icons and the button also get a
 * debouncing listener that calls onViewClicked, and their views are kept so unbind can remove the
 * listeners. unbind nulls all six fields and may be called only once.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class UpdatePassword_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null here means the bindings were already released.
	 */
	private UpdatePassword target;

	private View view2131296848;
	private View view2131296849;
	private View view2131296440;

	/**
	 * Uses the window's decor view as the root, so the content view must be set first.
	 */
	public UpdatePassword_ViewBinding(UpdatePassword target) {
		this(target, target.getWindow().getDecorView());
	}

	public UpdatePassword_ViewBinding(final UpdatePassword target, View source) {
		this.target = target;

		View view;
		// The three edit fields are only looked up and get no listener.
		target.edtLoginAccount = Utils.findRequiredViewAsType(source, R.id.edt_login_account, "field 'edtLoginAccount'", EditText.class);
		target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtNewPwd'", EditText.class);
		// Both visibility icons and the confirm button share onViewClicked, which has to tell them
		// apart by view id.
		view = Utils.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onViewClicked'");
		target.ivPwdVisible = Utils.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'", ImageView.class);
		view2131296848 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.edtNewPwdTwo = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_two, "field 'edtNewPwdTwo'", EditText.class);
		view = Utils.findRequiredView(source, R.id.iv_pwd_visible_two, "field 'ivPwdVisibleTwo' and method 'onViewClicked'");
		target.ivPwdVisibleTwo = Utils.castView(view, R.id.iv_pwd_visible_two, "field 'ivPwdVisibleTwo'", ImageView.class);
		view2131296849 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
		target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
		view2131296440 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		UpdatePassword target = this.target;
		// Throws on a second call, before any field is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.edtLoginAccount = null;
		target.edtNewPwd = null;
		target.ivPwdVisible = null;
		target.edtNewPwdTwo = null;
		target.ivPwdVisibleTwo = null;
		target.btnConfirm = null;

		view2131296848.setOnClickListener(null);
		view2131296848 = null;
		view2131296849.setOnClickListener(null);
		view2131296849 = null;
		view2131296440.setOnClickListener(null);
		view2131296440 = null;
	}
}
