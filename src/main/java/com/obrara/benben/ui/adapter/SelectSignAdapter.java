/*
 * Binds SignContractBean rows into item_selectsign for picking a user. Each row shows the avatar,
 * nickname, age badge coloured by sex, level and online status, plus a line built from the bean's
 * time and the 看过你 suffix. The bean's isSelect flag decides whether the row shows the selection
 * mark. The adapter only reads that flag at bind time, so code that changes it must then refresh
 * the row.
 */
package com.obrara.benben.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.SignContractBean;
import com.obrara.benben.utils.GlideUtils;

/**
 * 选择签约
 */
public class SelectSignAdapter extends BaseQuickAdapter<SignContractBean, BaseViewHolder> {

    public SelectSignAdapter() {
        super(R.layout.item_selectsign);
    }

    @Override
    protected void convert(BaseViewHolder holder, SignContractBean item) {
        ImageView iv_select = holder.getView(R.id.iv_select);
        GlideUtils.loadCircleImage(getContext(), item.getHead_img(), holder.getView(R.id.iv_avatar));//头像
        holder.setText(R.id.tv_name, item.getUser_nickname());//用户名
        TextView tv_sex = holder.getView(R.id.tv_sex);
        tv_sex.setText("" + item.getAge());//年龄
        //性别
        if (item.getSex() == 0) {//女
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_woman_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_woman, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_ff57be));
        } else {
            tv_sex.setBackgroundResource(R.drawable.shape_item_sex_man_bg);
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sex_man, 0, 0, 0);
            tv_sex.setTextColor(getContext().getResources().getColor(R.color.color_d8f1ff));
        }
        holder.setText(R.id.tv_tycoon, "" + item.getUser_level());//等级
        // Is_online values outside 1 to 4 keep the online text.
        String status = "在线";
        if (item.getIs_online() == 1) {
            status = "在线";
        } else if (item.getIs_online() == 2) {
            status = "离线";
        } else if (item.getIs_online() == 3) {
            status = "忙碌";
        } else if (item.getIs_online() == 4) {
            status = "空闲";
        }
        holder.setText(R.id.tv_online_status, status);//状态：离线/空闲/忙碌/在线
        holder.setText(R.id.tv_desc, item.getTime() + "看过你");//看过你
        // Image resource 0 clears the mark, so a recycled row that was selected doesn't keep the
        // icon.
        if (item.isSelect()){
            iv_select.setImageResource(R.mipmap.icon_contract_select);
        }else {
            iv_select.setImageResource(0);
        }
    }
}
