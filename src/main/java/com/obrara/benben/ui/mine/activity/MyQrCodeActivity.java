/*
 * Shows the signed-in user's QR code image and their user id as an invitation code, together with
 * an invite link built from that id. A button copies the link to the clipboard.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.benben.utils.LoginCheckUtils;

/**
 * 我的推广码：二维码和邀请下载链接（extra: qrCode）
 */
public class MyQrCodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected void initData() {
        initTitle("我的推广码");
        // The qrCode extra is turned into a full image URL, with ic_default_shape passed to
        // GlideUtils as the fallback image.
        GlideUtils.loadImage(mContext, NetUrlUtils.createPhotoUrl(getIntent().getStringExtra("qrCode")),
                (ImageView) findViewById(R.id.iv_code), R.mipmap.ic_default_shape);
        int userId = LoginCheckUtils.getUserInfo().getId();
        // The id is appended as a query string, so for id 42 the link ends in ?user_id=42. The
        // copy button below copies this same string.
        String link = NetUrlUtils.INVITATION_CODE + "?user_id=" + userId;
        ((TextView) findViewById(R.id.tv_content)).setText("我的邀请码：" + userId + "\n" + link);
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("invite", link));
            toast("邀请链接已复制");
        });
    }
}
