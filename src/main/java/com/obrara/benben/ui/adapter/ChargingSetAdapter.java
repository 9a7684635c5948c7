/*
 * Lists charging options, each labelled with its video and audio coin-per-minute prices. Each
 * row's checkbox and label colour reflect the item's checked and disabled flags. Checkbox taps
 * report the row's adapter position to the onCheckClick listener; the new state itself must come
 * from updated items.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.ChargingSetBean;

public class ChargingSetAdapter extends BaseQuickAdapter<ChargingSetBean, BaseViewHolder> {

    private int mPosition;

    public onCheckClick onCheckClick;
    private Context mContext;

    public ChargingSetAdapter(Context context) {
        super(R.layout.adapter_charging_set);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChargingSetBean item) {
        TextView tvXsy = holder.findView(R.id.tv_item_charging);
        CheckBox cbx = holder.findView(R.id.cbx_item_charging);
        // The checkbox's original button drawable is cached on the view, under its own id, the
        // first time the view is bound. A recycled view that a disabled row has given the fixed
        // drawable can then get it back when it later shows an enabled row.
        if (cbx.getTag(R.id.cbx_item_charging) == null) {
            cbx.setTag(R.id.cbx_item_charging, CompoundButtonCompat.getButtonDrawable(cbx));
        }

        // For example, video 10 and audio 5 show as "视频10金币/分，语音5金币/分".
        tvXsy.setText("视频" + item.getVideo() + "金币/分，语音" + item.getAudio() + "金币/分");


        // 更新View
        if (!item.isDisabled()) {
            cbx.setButtonDrawable((Drawable) cbx.getTag(R.id.cbx_item_charging));
            if (item.isChecked()) {
                tvXsy.setTextColor(mContext.getResources().getColor(R.color.main_color));
                cbx.setChecked(true);
            } else {
                tvXsy.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                cbx.setChecked(false);
            }
        }else {
            // A disabled row shows its own checked state and gets the fixed item_charging
            // drawable. An enabled row gets the view's original drawable back.
            tvXsy.setTextColor(mContext.getResources().getColor(R.color.color_BFBFBF));
            cbx.setChecked(item.isChecked());
            cbx.setButtonDrawable(R.mipmap.item_charging);
        }

        // A listener must be set through setOnCheckClick before a tap. The adapter position is
        // read at click time, so it stays correct after items move.
        cbx.setOnClickListener(v -> onCheckClick.checkPosition(holder.getAdapterPosition()));
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setOnCheckClick(ChargingSetAdapter.onCheckClick onCheckClick) {
        this.onCheckClick = onCheckClick;
    }

    public interface onCheckClick {
        void checkPosition(int position);
    }

}
