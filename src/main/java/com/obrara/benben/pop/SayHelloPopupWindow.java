/*
 * Shows a popup that greets another user: it lists preset greeting messages fetched from the
 * server, plus that user's avatar, nickname, age and a sex badge. Tapping a message marks it as
 * the only selected row and remembers its text and seconds. Tapping the send view passes those two
 * values to the listener registered through setOnClickHelloListener. The popup fills 80% of the
 * screen width. Showing it dims the host activity's window, and dismissing it restores full
 * opacity.
 */
package com.obrara.benben.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.HelloAdapter;
import com.obrara.benben.ui.bean.SayHelloBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.ScreenUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class SayHelloPopupWindow extends PopupWindow {

    private Activity mContext;
    private UserInfoBean mUserInfoBean;
    private HelloAdapter helloAdapter;
    /**
     * Holds the selected greeting's text, and length holds its seconds. They keep their starting
     * values, empty text and 0, until a row is tapped, so sending before any tap passes those.
     */
    private String mContent = "";
    private int length;
    public SayHelloPopupWindow(Activity mContext, UserInfoBean mUserInfoBean) {
        super(mContext);
        this.mContext = mContext;
        this.mUserInfoBean = mUserInfoBean;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_say_hello, null);
        RecyclerView rlvHelloContent = view.findViewById(R.id.rlv_hello_content);
        rlvHelloContent.setLayoutManager(new LinearLayoutManager(mContext));
        helloAdapter = new HelloAdapter();
        helloAdapter.setOnHelloClickListener(new HelloAdapter.OnHelloClickListener() {
            @Override
            public void onReportClick(SayHelloBean sayHelloBean) {
                // Rows are matched by reference, not by content, so only the tapped bean is
                // marked. Every other row is cleared, so at most one row is selected at a time.
                for (int i = 0; i < helloAdapter.getData().size(); i++) {
                    if (sayHelloBean == helloAdapter.getData().get(i)) {
                        sayHelloBean.setSelect(true);
                    } else {
                        helloAdapter.getData().get(i).setSelect(false);
                    }
                }
                // A full refresh is used because the previously selected row and the new one can
                // both change.
                helloAdapter.notifyDataSetChanged();
                SayHelloPopupWindow.this.mContent = sayHelloBean.getContent();
                SayHelloPopupWindow.this.length = sayHelloBean.getSecond();
            }
        });
        rlvHelloContent.setAdapter(helloAdapter);

        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        GlideUtils.loadCircleImage(mContext, mUserInfoBean.getHead_img(), ivAvatar);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(mUserInfoBean.getUser_nickname());
        TextView tvSex = view.findViewById(R.id.tv_sex);
        tvSex.setText(mUserInfoBean.getAge() + "");
        // Only a sex value of 0 gets the woman style; every other value, including unknown ones,
        // falls to the man style.
        if (mUserInfoBean.getSex() == 0) {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tvSex.setTextColor(mContext.getResources().getColor(R.color.color_ff57be));
        } else {
            tvSex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tvSex.setTextColor(mContext.getResources().getColor(R.color.color_d8f1ff));
        }
        TextView tvHello = view.findViewById(R.id.tv_hello);
        tvHello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This needs a listener set through setOnClickHelloListener before the tap. It
                // sends whatever the last row tap stored.
                onClickHelloListener.onClickHello(mContent, length);
            }
        });
        ImageView ivDismiss = view.findViewById(R.id.iv_dismiss);
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The request runs asynchronously, so the list starts empty and is filled when the
        // response arrives. This can happen after the popup is already showing.
        getHelloContent();
        setFocusable(true);
        setContentView(view);
        // For example, a 1080 px wide screen gives 1080 × 0.8 = 864 px.
        setWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The host window is dimmed to 70% alpha only after the popup is shown. The dismiss
        // override sets it back to 1.
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    OnClickHelloListener onClickHelloListener;

    public void setOnClickHelloListener(OnClickHelloListener onClickHelloListener) {
        this.onClickHelloListener = onClickHelloListener;
    }

    //声明一个接口
    public interface OnClickHelloListener {
        void onClickHello(String hello, int second);
    }

    /**
     * 获取到我打招呼的内容
     */
    private void getHelloContent() {
        // A JSON POST is sent to the greeting-list URL with no body fields. On success the
        // response is parsed as a list of SayHelloBean. On error the server's message is shown in
        // a toast, and on a network failure a fixed message is shown.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.HELLO_CONTENT_LIST)
                .post()
                .json()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                List<SayHelloBean> sayHelloBeans = JSONUtils.jsonString2Beans(response, SayHelloBean.class);
                // Replacing the adapter's data drops any earlier selection, so the stored text and
                // seconds may refer to a row that is no longer marked.
                helloAdapter.setNewInstance(sayHelloBeans);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, "服务器异常");
            }
        });
    }
}
