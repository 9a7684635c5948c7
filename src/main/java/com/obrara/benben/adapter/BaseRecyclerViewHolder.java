/*
 * Gives RecyclerView adapters a shared holder type that only passes its item view to
 * RecyclerView.ViewHolder.
 */
package com.obrara.benben.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
