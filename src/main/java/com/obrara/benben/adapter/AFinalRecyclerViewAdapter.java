/*
 * Keeps the rows in its own list and hands view creation and binding to subclasses through the two
 * abstract hooks. setList replaces the rows and redraws everything. The click listener is only
 * stored here; nothing here calls it, so a subclass's bind code must call it for clicks to be
 * reported.
 */
package com.obrara.benben.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T: subclasses create and bind their holders, and report
 * row clicks through mOnItemClickListener.
 */
public abstract class AFinalRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected LayoutInflater m_Inflater;
    /**
     * This list is filled and cleared but never replaced, so the list given to setList stays the
     * caller's, and later changes to it are not shown.
     */
    protected List<T> m_List = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public AFinalRecyclerViewAdapter(Activity activity) {
        this.m_Inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the rows with the given list (null empties it) and redraws.
     */
    public void setList(List<T> list) {
        // Clearing first means a null or empty list shows no rows. Rows are not diffed, so the
        // whole list is redrawn.
        m_List.clear();
        if (list != null) {
            m_List.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
        return m_List.get(position);
    }

    @Override
    public int getItemCount() {
        return m_List.size();
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateCustomerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        onBindCustomerViewHolder(holder, position);
    }

    protected abstract BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T model);
    }
}
