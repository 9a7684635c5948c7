/*
 * Shows one page of gifts in a GridView. The full gift list is shared across pages, and curIndex
 * picks which slice of eight this adapter shows. Positions are local to the page and are shifted
 * by curIndex * pageSize to reach the shared list. Rows are recycled through a ViewHolder stored
 * as the view's tag, and a gift's select flag adds the selected background and the check mark.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrara.benben.R;
import com.obrara.benben.ui.bean.SystemGiftBean;
import com.obrara.benben.utils.GlideUtils;

import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter {

    //当前页码
    private int curIndex;
    //每页显示的个数
    private int pageSize = 8;
    //gridview数据
    private List<SystemGiftBean> mDatas;
    //上下文对象
    private Context mContext;
    private LayoutInflater inflater;

    public GiftGridViewAdapter(Context context, List<SystemGiftBean> datas, int curIndex) {
        this.inflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.curIndex = curIndex;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Full pages return pageSize and the last page returns the remainder. With 19 gifts, pages
        // 0 and 1 show 8 each and page 2 shows 19 - 16 = 3. With exactly 16 gifts, page 1 gives 16
        // - 8 = 8.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize
                : (mDatas.size() - curIndex * pageSize);
    }

    @Override
    public SystemGiftBean getItem(int position) {
        // On page 1, position 2 reads gift 2 + 8 = 10.
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate the layout and cache their child views in the tag; recycled rows reuse
        // that holder without calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift_gride_view,
                    parent, false);
            holder = new ViewHolder();
            holder.ivGift = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.tvGiftName = (TextView) convertView
                    .findViewById(R.id.tv_gift_name);
            holder.rlyt_root = (RelativeLayout) convertView
                    .findViewById(R.id.rlyt_root);
            holder.iv_xz = (ImageView) convertView.findViewById(R.id.iv_xz);
            holder.tvBobi = (TextView) convertView.findViewById(R.id.tv_bobi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SystemGiftBean systemGiftBean = getItem(position);
        GlideUtils.loadImage(mContext,systemGiftBean.getImage(),holder.ivGift,R.mipmap.ic_default_wide);
        holder.tvGiftName.setText(systemGiftBean.getName()+"");
        holder.tvBobi.setText(systemGiftBean.getCoin()+"");
        if (systemGiftBean.isSelect()) {
            holder.rlyt_root.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_gift_bg));
            holder.iv_xz.setVisibility(View.VISIBLE);
        }else {
            // Clearing the background and hiding the mark undoes a selected look left over from a
            // recycled row.
            holder.rlyt_root.setBackgroundDrawable(null);
            holder.iv_xz.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout rlyt_root;
        public ImageView ivGift;
        public ImageView iv_xz;
        public TextView tvBobi;
        public TextView tvGiftName;
    }
}
