/*
 * Feeds a RecyclerView with AddressSelectBean rows, each showing a name and an optional address.
 * Row views come from the item_address_select layout. A row tap is forwarded to the base adapter's
 * item-click listener with the row position and its bean.
 */
package com.obrara.benben.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrara.benben.R;
import com.obrara.benben.adapter.AFinalRecyclerViewAdapter;
import com.obrara.benben.adapter.BaseRecyclerViewHolder;
import com.obrara.benben.ui.bean.AddressSelectBean;
import com.obrara.commoncore.utils.StringUtils;

public class AddressSelectAdapter extends AFinalRecyclerViewAdapter<AddressSelectBean> {

    public AddressSelectAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the new view to the RecyclerView instead of the inflater.
        return new SelectViewHolder(m_Inflater.inflate(R.layout.item_address_select, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((SelectViewHolder) holder).setContent(getItem(position), position);
    }


    protected class SelectViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public SelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setContent(AddressSelectBean mBean, int position) {
            tvName.setText(mBean.getName() + "");
            // When the address is empty, its view is removed from the layout (GONE) so the name
            // stands alone. Because rows are recycled, it must be made visible again when an
            // address is present.
            if (!StringUtils.isEmpty(mBean.getAddress())) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(mBean.getAddress() + "");
            } else {
                tvAddress.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so the position and bean it captures belong
            // to the latest bound item. A tap does nothing when no listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position, mBean);
                    }
                }
            });

        }
    }
}
