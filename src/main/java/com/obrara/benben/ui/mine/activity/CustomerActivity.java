/*
 * Fetches the customer-service QR code and shows it in a single image view. The request posts
 * name=kefu_qrcode and expects a JSON array of image paths. Only the first path is used, turned
 * into a full address by createPhotoUrl.
 */
package com.obrara.benben.ui.mine.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.utils.GlideUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

import okhttp3.Call;

/**
 * 联系客服：客服微信二维码
 */
public class CustomerActivity extends BaseActivity {
    @BindView(R.id.iv_code)
    ImageView ivCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer;
    }

    @Override
    protected void initData() {
        initTitle("联系客服");
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.KEFU_INFO)
                .addParam("name", "kefu_qrcode")
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    // An empty array skips loading, so the image view keeps whatever the layout
                    // gave it.
                    if (jsonArray.length() > 0) {
                        // Uses index 0 only; any further entries in the array are ignored.
                        GlideUtils.loadImage(mContext, NetUrlUtils.createPhotoUrl(jsonArray.getString(0)), ivCode, R.mipmap.ic_default_shape);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }
}
