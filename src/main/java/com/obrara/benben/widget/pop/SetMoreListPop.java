/*
 * A full-width popup with a title, a counter and a flow-laid list of labels from
 * SetMoreListAdapter. The adapter keeps the checks and reports their count, which updates the
 * counter. Confirm collects the checked titles in list order, passes them on joined with commas,
 * and closes the popup.
 */
package com.obrara.benben.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrara.benben.R;
import com.obrara.benben.ui.adapter.SetMoreListAdapter;
import com.obrara.benben.ui.bean.MoreListPopBean;
import com.obrara.benben.widget.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker of up to five labels (sports, music, food, films, travel); confirm hands on the
 * checked labels joined with commas.
 */
public class SetMoreListPop extends DimPopupWindow {

    /**
     * The limit is used only as the counter's denominator here.
     */
    private static final int MAX_CHECK = 5;

    private TextView tvTitle;
    private TextView tvCount;
    private SetMoreListAdapter mAdapter;

    public SetMoreListPop(Activity context, OnSelectListener onSelectListener) {
        super(context);
        View rootView = View.inflate(mContext, R.layout.pop_set_list, null);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvCount = rootView.findViewById(R.id.tv_msg_count);
        RecyclerView rcvView = rootView.findViewById(R.id.rcv_view);
        rcvView.setLayoutManager(new FlowLayoutManager());
        mAdapter = new SetMoreListAdapter(mContext);
        // The adapter reports how many items are checked, shown as for example "3/5".
        mAdapter.setOnItemCheck(count -> tvCount.setText(count + "/" + MAX_CHECK));
        // A tap passes the position to the adapter, which changes the check and reports the new
        // count.
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.setCheckPosition(position));
        rcvView.setAdapter(mAdapter);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            List<String> checked = new ArrayList<>();
            // Titles are collected in the adapter's list order, for example "music,travel".
            for (MoreListPopBean bean : mAdapter.getData()) {
                if (bean.isCheck()) {
                    checked.add(bean.getTitle());
                }
            }
            // The listener is called even when nothing is checked, and then gets an empty string.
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

    public void setTitleContent(String title) {
        tvTitle.setText(title);
    }

    public void setData(List<MoreListPopBean> data) {
        mAdapter.setNewInstance(data);
        // The counter is reset to 0 for each new list, whatever checks the given items carry.
        tvCount.setText("0/" + MAX_CHECK);
    }

    public interface OnSelectListener {
        void onSelect(String labels);
    }
}
