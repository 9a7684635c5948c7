/*
 * Loads a gift list from the server into a horizontal list, lets the user pick exactly one gift,
 * and passes that gift to a registered listener when the submit button is tapped. The list request
 * is fired during construction, so the adapter starts empty and fills in whenever the response
 * arrives, whether or not the popup is showing yet. The choice is held in two places that the item
 * click keeps in step: the select flag on each bean, which drives the row highlight, and
 * mSystemGiftBean, which submit reads. Showing the popup dims the host activity window and
 * dismissing it restores full opacity.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.SystemGiftAdapter;
import com.obrara.benben.ui.bean.SystemGiftBean;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.ScreenUtils;
import com.obrara.commoncore.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class GetPhonePopupWindow extends PopupWindow {
    private Activity mContext;
    private SystemGiftAdapter systemGiftAdapter;
    /**
     * Null until the first item tap. Later taps only replace it and nothing here sets it back to
     * null, so once a gift is chosen submit always has one.
     */
    private SystemGiftBean mSystemGiftBean = null;
    /**
     * The submit button calls this as soon as a gift is selected, so set it through
     * setOnGetListener before the user can submit.
     */
    OnGetListener onGetListener;

    public GetPhonePopupWindow(Activity context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_get_phone, null);
        RecyclerView rlv_gift = view.findViewById(R.id.rlv_gift);
        LinearLayoutManager gift_horizontal_manager = new LinearLayoutManager(mContext);
        gift_horizontal_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv_gift.setLayoutManager(gift_horizontal_manager);
        systemGiftAdapter = new SystemGiftAdapter(mContext);
        systemGiftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Walks the whole data list so that exactly one bean ends up flagged. For example,
                // tapping position 2 of four items sets items 0, 1 and 3 to false and item 2 to
                // true.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    SystemGiftBean item = (SystemGiftBean) adapter.getData().get(i);
                    if (i == position) {
                        mSystemGiftBean = item;
                        item.setSelect(true);
                    } else {
                        item.setSelect(false);
                    }
                }
                // A full refresh is used because any row's flag may have changed, not just the
                // tapped one.
                systemGiftAdapter.notifyDataSetChanged();
            }
        });
        rlv_gift.setAdapter(systemGiftAdapter);
        // Runs before the popup is shown, so on a slow response the user first sees an empty list.
        getGiftList();
        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        ImageView ivDismiss = view.findViewById(R.id.iv_dismiss);
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is refused with a prompt toast until a gift has been tapped.
                if (mSystemGiftBean == null) {
                    ToastUtils.show(mContext, "请选择礼物");
                } else {
                    onGetListener.onGetPhone(mSystemGiftBean);
                }
            }
        });
        setFocusable(true);
        setContentView(view);
        // The popup is 80% of the screen width, truncated to whole pixels; for example, 1080 px
        // gives 864.
        setWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // The transparent background, together with focusable and outside-touchable, lets a touch
        // outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the entire activity window to 0.7 alpha, not just the area behind the popup.
        // dismiss sets it back to 1.
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        // Outside touches and the close icon both end up here, so the window alpha is restored on
        // every path.
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1;
            mContext.getWindow().setAttributes(lp);
        }
    }

    public void setOnGetListener(OnGetListener onGetListener) {
        this.onGetListener = onGetListener;
    }

    private void getGiftList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SYSTEM_GIFT_LIST)
                .post()
                .json()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        // The response body is parsed as a JSON array of gifts, and setNewInstance
                        // replaces the adapter's data with these new bean objects.
                        List<SystemGiftBean> giftBeanList = JSONUtils.jsonString2Beans(response, SystemGiftBean.class);
                        systemGiftAdapter.setNewInstance(giftBeanList);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        // On either error path only a toast is shown and the list keeps whatever
                        // data it already had.
                        ToastUtils.show(mContext, errorMessage);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, "服务器异常");
                    }
                });
    }

    /**
     * Receives the gift that was selected when submit was tapped. The popup does not dismiss
     * itself, so closing it is up to the caller.
     */
    public interface OnGetListener {
        void onGetPhone(SystemGiftBean systemGiftBean);
    }
}
