package com.obrara.benben.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrara.benben.R;
import com.obrara.benben.ui.adapter.SetThreeListAdapter;
import com.obrara.benben.ui.bean.ThreeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker of one label in each of three groups (character, figure, traits); confirm hands
 * on the chosen labels joined with commas. The groups' item adapters report a choice through the
 * static threeOnClickListener, which keeps one choice per group in the list shown last.
 */
public class SetThreeListPop extends DimPopupWindow {

    private static List<ThreeListBean> sThreeList = new ArrayList<>();

    private TextView tvTitle;
    private SetThreeListAdapter mAdapter;

    public SetThreeListPop(Activity context, OnSelectListener onSelectListener) {
        super(context);
        View rootView = View.inflate(mContext, R.layout.pop_set_list, null);
        tvTitle = rootView.findViewById(R.id.tv_title);
        RecyclerView rcvView = rootView.findViewById(R.id.rcv_view);
        rcvView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SetThreeListAdapter(mContext);
        rcvView.setAdapter(mAdapter);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            List<String> checked = new ArrayList<>();
            for (ThreeListBean group : mAdapter.getData()) {
                for (ThreeListBean.ThreeListItemBean item : group.getList()) {
                    if (item.isSelect()) {
                        checked.add(item.getTitle());
                    }
                }
            }
            onSelectListener.onSelect(String.join(",", checked));
            dismiss();
        });
        setFocusable(true);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The item at itemPosition of group groupPosition was chosen: the other items of that group
     * are cleared.
     */
    public static void threeOnClickListener(int groupPosition, int itemPosition) {
        if (groupPosition < 0 || groupPosition >= sThreeList.size()) {
            return;
        }
        List<ThreeListBean.ThreeListItemBean> items = sThreeList.get(groupPosition).getList();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelect(i == itemPosition);
        }
    }

    public void setTitleContent(String title) {
        tvTitle.setText(title);
    }

    public void setData(List<ThreeListBean> data) {
        sThreeList = data;
        mAdapter.setNewInstance(data);
    }

    public interface OnSelectListener {
        void onSelect(String labels);
    }
}
