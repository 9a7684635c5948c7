/*
 * Binds voice clips into item_sound, showing each clip's length with a '' suffix, so a value of 15
 * shows as 15''.
 */
package com.obrara.benben.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.SoundListBean;

/**
 * 语音列表
 */
public class SoundAdapter extends BaseQuickAdapter<SoundListBean.VideoBean, BaseViewHolder> {

    public SoundAdapter() {
        super(R.layout.item_sound);
        // Registering these ids routes taps on the default, delete and audio views to the
        // adapter's child-click listener.
        addChildClickViewIds(R.id.tv_default, R.id.iv_delete, R.id.tv_audio);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundListBean.VideoBean items) {
        helper.setText(R.id.tv_audio, items.getSecond()+"''");
        View tvDefault = helper.getView(R.id.tv_default);
        // The default button is hidden only for clips whose is_default is 1; every other value
        // shows it.
        if (items.getIs_default() == 1) {
            tvDefault.setVisibility(View.GONE);
        } else {
            tvDefault.setVisibility(View.VISIBLE);
        }
    }
}
