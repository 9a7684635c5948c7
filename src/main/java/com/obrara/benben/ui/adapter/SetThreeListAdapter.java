/*
 * Renders each ThreeListBean group as a title, a count text and a nested flow-laid RecyclerView of
 * its options. Each bind builds a fresh SetThreeItemAdapter for the group and passes it the row's
 * adapter position, so the inner chips know their group colour.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.ThreeListBean;
import com.obrara.benben.widget.FlowLayoutManager;

public class SetThreeListAdapter extends BaseQuickAdapter<ThreeListBean,BaseViewHolder> {
    private Context mContext;
    public SetThreeListAdapter(Context context) {
        super(R.layout.adapter_set_three_list);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder holder,ThreeListBean model) {
        TextView tv_msg = (TextView) holder.itemView.findViewById(R.id.tv_msg);
        TextView tvContent =  (TextView) holder.itemView.findViewById(R.id.tv_msg_count);
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.rcv_view);
        tvContent.setText(model.getCount());
        tv_msg.setText(model.getTitle());

        // A new inner adapter and FlowLayoutManager are created on every bind, so rebinding this
        // row discards the previous inner adapter.
        SetThreeItemAdapter adapter = new SetThreeItemAdapter(mContext);
        recyclerView.setLayoutManager(new FlowLayoutManager());
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(model.getList());
        adapter.setPosition(holder.getAdapterPosition());
        // Any chip tap sets this group's count text to "1/1" and then rebinds every row, which
        // rebuilds all inner lists from their beans.
        adapter.setOnItemCheck(position -> {
            model.setCount("1/1");
            notifyDataSetChanged();
        });
    }
}
