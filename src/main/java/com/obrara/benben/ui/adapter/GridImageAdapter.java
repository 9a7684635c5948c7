/*
 * Backs a RecyclerView grid of chosen photos, capped at selectMax, with an optional trailing add
 * cell. getItemCount and getItemViewType decide which cells exist; onBindViewHolder loads each
 * photo through MyApplication.selectPhotoShow with Glide and wires its delete mark and tap, while
 * the add cell gets its own image and click. The list given to setList is kept by reference, so
 * the caller changes it and then calls a notify method. onPictureClick does nothing here and is
 * the hook a subclass overrides to handle taps.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos chosen for a post, each with a delete mark; while fewer than selectMax are
 * chosen, a last "add" cell calls onAddPicClick. A delete mark reports the photo's position: the
 * screen removes it from the list it gave to setList and redraws.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * The add cell is the one whose position equals the list size; every other cell is a photo.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    protected Context mContext;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts empty so counting and binding work before setList is called.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Default cap of nine photos until setSelectMax changes it.
     */
    private int selectMax = 9;
    private onItemDeleteClick mOnItemDeleteClick;

    /**
     * A null add listener means the add cell is never shown, as GridImageAdapter2 relies on.
     */
    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the caller's list itself rather than a copy and does not refresh the grid.
     */
    public void setList(List<LocalMedia> list) {
        this.mList = list;
    }

    public void setOnItemDeleteClick(onItemDeleteClick onItemDeleteClick) {
        this.mOnItemDeleteClick = onItemDeleteClick;
    }

    /**
     * For example, with a cap of 9, three photos gives true and nine gives false.
     */
    private boolean showAddItem() {
        return mOnAddPicClickListener != null && mList.size() < selectMax;
    }

    @Override
    public int getItemCount() {
        // Three photos with a cap of 9 gives 3 + 1 = 4 cells; twelve photos gives 9, so the extra
        // photos are not shown.
        return Math.min(mList.size(), selectMax) + (showAddItem() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both cell types use the same layout; binding alone makes the add cell look different.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Cells are recycled, so the add cell must hide the delete mark that a photo cell left
            // visible.
            holder.ivImage.setImageResource(R.mipmap.add_image);
            holder.tvDelete.setVisibility(View.GONE);
            // Only bound when showAddItem is true, which already checked that this listener is not
            // null.
            holder.ivImage.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        Glide.with(mContext).load(MyApplication.selectPhotoShow(mList.get(position)))
                .placeholder(R.mipmap.ic_default_shape).into(holder.ivImage);
        // Made visible again because this holder may last have shown the add cell.
        holder.tvDelete.setVisibility(View.VISIBLE);
        holder.tvDelete.setOnClickListener(v -> {
            if (mOnItemDeleteClick != null) {
                // Reads the position when tapped, not when bound, so it still matches after
                // earlier photos have been removed.
                mOnItemDeleteClick.onDeleteCount(holder.getAdapterPosition());
            }
        });
        holder.ivImage.setOnClickListener(v -> onPictureClick(v, holder.getAdapterPosition()));
    }

    /**
     * A tap on a chosen photo; GridImageAdapter2 opens it.
     */
    protected void onPictureClick(View view, int position) {
    }

    /**
     * Looks up the two child views once per inflated cell, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        View tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_grid_image);
            tvDelete = itemView.findViewById(R.id.tv_grid_delete);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onItemDeleteClick {
        void onDeleteCount(int position);
    }
}
