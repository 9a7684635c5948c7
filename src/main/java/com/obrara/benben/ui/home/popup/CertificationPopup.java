/*
 * Popup asking the user to complete identity certification. Submit dismisses it and starts
 * IdentityAttestationActivity with FLAG_ACTIVITY_NEW_TASK, while the close icon only dismisses it.
 */
package com.obrara.benben.ui.home.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.ui.mine.activity.IdentityAttestationActivity;

/**
 * Description:验证
 */

public class CertificationPopup extends BasePopupWindow {


    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_close)
    View ivClose;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private Context context;

    public CertificationPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        super.initView();
        // initView runs from the base constructor before this.context is assigned below. That
        // works because the field is only read later, when the button is clicked.
        tvSubmit.setOnClickListener(view -> {
            dismissPopup();
            context.startActivity(new Intent(context, IdentityAttestationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        ivClose.setOnClickListener(view -> dismissPopup());

    }

    @Override
    public void show(View parentView, int gray) {
        super.show(parentView, gray);
        // A stored certification status of 2 switches the popup to an under-review notice with no
        // submit button. The check is repeated on each show.
        if (MyApplication.mPreferenceProvider.getCert() == 2) {
            tvSubmit.setVisibility(View.GONE);
            tvContent.setText("您的实名认证信息正在审核中");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.popup_certification;
    }
}
