/*
 * Shows a list without end by reporting Integer.MAX_VALUE items and mapping each position back
 * into the data with a modulo. Each row shows an avatar loaded through GlideUtils and a text. A
 * click reports the raw adapter position, so the receiver must reduce it by the list size itself.
 */
package com.obrara.benben.widget.autorecycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrara.benben.R;
import com.obrara.benben.ui.bean.HomeTopBean;
import com.obrara.benben.utils.GlideUtils;

import java.util.List;

/**
 * The banner strip's messages, repeated without end so that the strip can scroll on: position p
 * shows message p modulo the list size, and a tap reports p itself.
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

    private final Context mContext;
    private List<HomeTopBean> mData;
    private OnItemClickListener onItemClickListener;

    public AutoPollAdapter(Context context, List<HomeTopBean> list) {
        this.mContext = context;
        this.mData = list;
    }

    public void setData(List<HomeTopBean> list) {
        this.mData = list;
        // Redraws all rows, because every position maps onto the new list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auto_poll, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The modulo wraps the endless positions onto the data: with three messages, position 7
        // shows message 1.
        HomeTopBean bean = mData.get(position % mData.size());
        GlideUtils.loadCircleImage(mContext, bean.getHead_img(), holder.ivAvatar);
        holder.tvContent.setText(bean.getContent());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tap happens rather than the one bound earlier, and
                // it is not reduced by the list size.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so onBindViewHolder is never reached with a size
        // of 0 to divide by.
        return mData == null || mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvContent;

        BaseViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_poll_avatar);
            tvContent = itemView.findViewById(R.id.tv_poll_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
