package com.obrara.benben.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.ContractTypeBean;

/**
 * Renders contract type options; taps on the name view are reported as child clicks.
 */
public class ContractTypeAdapter extends BaseQuickAdapter<ContractTypeBean, BaseViewHolder> {

    public ContractTypeAdapter() {
        super(R.layout.item_contract_type);
        // Registering the child id lets the host's child-click listener receive taps on this
        // label.
        addChildClickViewIds(R.id.tv_complain_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractTypeBean item) {
        // Checked items use the purple text and picked background; unchecked ones revert both, so
        // recycled rows reset.
        if (item.isChecked()) {
            helper.setTextColor(R.id.tv_complain_name, Color.parseColor("#8600ff"))
                    .setBackgroundResource(R.id.tv_complain_name, R.drawable.shape_choose_pic_bg);
        } else {
            helper.setTextColor(R.id.tv_complain_name, Color.parseColor("#333333"))
                    .setBackgroundResource(R.id.tv_complain_name, R.drawable.shape_unselect_bg);
        }
        helper.setText(R.id.tv_complain_name, item.getName());
    }
}
