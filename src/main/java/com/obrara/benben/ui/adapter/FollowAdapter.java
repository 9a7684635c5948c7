/*
 * Holds follow-list rows of HomeUserInfoBean, but convert binds nothing, so each row shows
 * item_follow exactly as inflated.
 */
package com.obrara.benben.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.HomeUserInfoBean;

public class FollowAdapter extends BaseQuickAdapter<HomeUserInfoBean, BaseViewHolder>{

    public FollowAdapter() {
        super(R.layout.item_follow);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeUserInfoBean item) {

    }
}
