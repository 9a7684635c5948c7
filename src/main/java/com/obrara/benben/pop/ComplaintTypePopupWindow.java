/*
 * Shows a list of complaint or report types fetched from the server and hands the tapped type to
 * OnSelectListener. The list request is sent while the popup is being built, so rows appear only
 * once the response arrives. The host Activity's window is dimmed to 0.7 alpha while shown and
 * restored to 1 on dismiss.
 */
package com.obrara.benben.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.ReportAdapter;
import com.obrara.benben.ui.bean.ReportBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class ComplaintTypePopupWindow extends PopupWindow {

    private Activity mContext;
    private UserInfoBean mUserInfoBean;
    /**
     * Receives the tapped ReportBean; it must be set before a row is tapped, since the row handler
     * calls it directly.
     */
    OnSelectListener onSelectListener;
    private ReportAdapter reportAdapter;
    public ComplaintTypePopupWindow(Activity context)
    {
        super(context);
        this.mContext = context;
        init();
    }
    private void init() {
        View rootView = View.inflate(mContext, R.layout.pop_complaint_type,null);
        RecyclerView rlvComplaintType = rootView.findViewById(R.id.rlv_complaint_type);
        rlvComplaintType.setLayoutManager(new LinearLayoutManager(mContext));
        reportAdapter = new ReportAdapter();
        // A tapped row is passed straight to the listener; the popup itself stays open, so the
        // caller decides whether to dismiss it.
        reportAdapter.setOnChildViewClickListener(new ReportAdapter.OnChildViewClickListener() {
            @Override
            public void onReportClick(ReportBean rb) {
                onSelectListener.onClick(rb);
            }
        });
        rlvComplaintType.setAdapter(reportAdapter);
        // The type list is requested before the content view is set; until the response arrives
        // the list is empty.
        getComplaintType();
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setFocusable(true);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup are set to dismiss it; the cancel button does the same.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (null != mContext) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != mContext) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }
    public void setOnSelectListener(OnSelectListener onSelectListener){
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener{
        void onClick(ReportBean reportBean);
    }

    /**
     * Sends a JSON-format POST with no parameters and reads the whole response as an array of
     * ReportBean, not a field inside it.
     */
    private void getComplaintType() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.REPORT_TYPE_LIST)
                .json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                List<ReportBean> reportBeans = JSONUtils.jsonString2Beans(response, ReportBean.class);
                // setNewInstance replaces any earlier rows with the fetched list.
                reportAdapter.setNewInstance(reportBeans);
            }
            @Override
            public void onError(int code, String msg) {
                // On an error or a network failure only a toast is shown and the list stays as it
                // was.
                ToastUtils.show(mContext, msg);
            }
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, "服务器异常");
            }
        });
    }
}
