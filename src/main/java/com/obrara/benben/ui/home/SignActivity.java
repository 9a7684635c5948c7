/*
 * Shows the check-in screen. It fetches SIGN_LIST, splits the day count across three digit views,
 * styles the button by the today flag, and fills a seven-column grid with the returned items.
 * signBean is the state shared between the fetch and the button. Until the first fetch succeeds it
 * is null and taps do nothing. A successful check-in posts MY_SIGN, shows a success popup and
 * fetches the list again to refresh the counter and button.
 */
package com.obrara.benben.ui.home;

import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.SignAdapter;
import com.obrara.benben.ui.bean.SignBean;
import com.obrara.benben.ui.bean.SignSuccessBean;
import com.obrara.benben.widget.FullyGridLayoutManager;
import com.obrara.benben.widget.pop.SignSuccessPopupWindow;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 签到界面
 */
public class SignActivity extends BaseActivity {

    @BindView(R.id.rlv_sign)
    RecyclerView rlvSign;
    @BindView(R.id.tv_bai)
    TextView tvBai;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.tv_ge)
    TextView tvGe;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    SignAdapter mSignAdapter;

    List<SignBean> mSignBeanList = new ArrayList<>();
    /**
     * Latest parsed check-in state; it is replaced on every successful fetch.
     */
    SignBean signBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initData() {
        initTitle("签到");
        mSignAdapter = new SignAdapter();
        // Seven columns, so the items are laid out in rows of seven.
        rlvSign.setLayoutManager(new FullyGridLayoutManager(mContext, 7));
        rlvSign.setAdapter(mSignAdapter);
        getSignList();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(SignActivity.this, true);
    }

    @OnClick(R.id.tv_sign)
    public void click() {
        // Only posts when the last fetch reported today as 0; otherwise taps are ignored.
        if (signBean != null && signBean.getToday() == 0) {
            sign();
        }
    }


    private void showSignSuccess(SignSuccessBean signSuccessBean) {
        SignSuccessPopupWindow signSuccessPopupWindow = new SignSuccessPopupWindow(mContext, signSuccessBean);
        signSuccessPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        // The popup is centred on the whole window with no offset.
        signSuccessPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void sign() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MY_SIGN).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                toast(message);
                // The popup is built from this response, and the refetch that follows updates the
                // digits and the button to the new state.
                SignSuccessBean signSuccessBean = JSONUtils.jsonString2Bean(data, SignSuccessBean.class);
                showSignSuccess(signSuccessBean);
                getSignList();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    private void getSignList() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SIGN_LIST).post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                signBean = JSONUtils.jsonString2Bean(data, SignBean.class);
                // split the day count into hundreds, tens and ones digits
                if (signBean.getDays() < 10) {
                    tvGe.setText(signBean.getDays() + "");
                } else if (signBean.getDays() >= 10 && signBean.getDays() < 100) {
                    // Two digits go to tens and ones; for example, 57 gives "5" and "7".
                    tvShi.setText((signBean.getDays() + "").substring(0, 1));
                    tvGe.setText((signBean.getDays() + "").substring(1, 2));
                } else {
                    // Three digits fill all views; for example, 123 gives "1", "2" and "3".
                    tvBai.setText((signBean.getDays() + "").substring(0, 1));
                    tvShi.setText((signBean.getDays() + "").substring(1, 2));
                    tvGe.setText((signBean.getDays() + "").substring(2, 3));
                }

                // A value of 0 shows the active style with the "立即签到" text; any other value shows
                // the other drawable with "已签到".
                if (signBean.getToday() == 0) {
                    tvSign.setBackgroundResource(R.drawable.shape_sign_btn);
                    tvSign.setText("立即签到");
                } else {
                    tvSign.setBackgroundResource(R.drawable.shape_22radius_999);
                    tvSign.setText("已签到");
                }
                // Replaces the grid's rows with this response's items.
                mSignAdapter.setNewInstance(signBean.getItems());
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }
}
