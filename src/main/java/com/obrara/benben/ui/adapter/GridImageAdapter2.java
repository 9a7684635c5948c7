package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.listener.OnItemClickListener;

/**
 * Grid of the photos chosen for a dynamic post: the photos with their delete marks, no "add" cell
 * (the screen has its own add button); a tap on a photo goes to the item click listener.
 */
public class GridImageAdapter2 extends GridImageAdapter {

    private OnItemClickListener mOnItemClickListener;

    public GridImageAdapter2(Context context) {
        super(context, null);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onPictureClick(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
        }
    }
}
