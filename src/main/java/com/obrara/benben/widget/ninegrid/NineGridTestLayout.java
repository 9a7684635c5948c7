/*
 * Builds one ImageView per URL, up to nine, each loaded by Glide with a fallback image. Each
 * view's click reports its index and the stored URL list. The grid's shape comes from the child
 * count alone: columns and cellSize give the column count and the square cell size. onMeasure uses
 * them to size each child and the total height, and onLayout places the children row by row with
 * the same numbers.
 */
package com.obrara.benben.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrara.benben.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a post in a grid of up to nine: one photo alone at two thirds of the width, four
 * in two rows of two, any other count in rows of three. A tap on a photo reports its index and the
 * whole list.
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int mSpacing;
    private final List<String> mUrlList = new ArrayList<>();
    private ImageLoaderListener mImageLoaderListener;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gaps of 4 dp, truncated to whole pixels: at density 2.75 this gives 11 px.
        mSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setUrlList(List<String> urlList) {
        mUrlList.clear();
        if (urlList != null) {
            // Only the first nine URLs are copied into the layout's own list, so later changes to
            // the caller's list do not reach it.
            mUrlList.addAll(urlList.subList(0, Math.min(urlList.size(), MAX_COUNT)));
        }
        // Old children are dropped and the grid is built again for each new list.
        removeAllViews();
        for (int i = 0; i < mUrlList.size(); i++) {
            // The index is fixed per view so each click reports its own position.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (mImageLoaderListener != null) {
                    // The listener gets the layout's own list, which the next setUrlList call
                    // clears and refills.
                    mImageLoaderListener.onLoadImgList(index, mUrlList);
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(mUrlList.get(i)).placeholder(R.mipmap.ic_default_shape)
                    .error(R.mipmap.ic_default_shape).into(imageView);
        }
        requestLayout();
    }

    public void setOnImageLoaderListener(ImageLoaderListener listener) {
        this.mImageLoaderListener = listener;
    }

    private int columns() {
        int count = getChildCount();
        // Four photos give two columns, making a 2×2 square. Any other count above one gives three
        // columns.
        return count == 1 ? 1 : (count == 4 ? 2 : 3);
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            // A single photo takes a square of two thirds of the width: for example 220 px of 330.
            return width * 2 / 3;
        }
        // Three cells and two gaps fill the width: 330 px with 11 px gaps gives 102 px cells. Four
        // photos also use this third-width cell.
        return (width - 2 * mSpacing) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int cell = cellSize(width);
            // Rows are rounded up: five photos in three columns give (5 + 2) / 3 = 2 rows.
            int rows = (count + columns() - 1) / columns();
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            // For example, two rows of 102 px with one 11 px gap give 215 px. With no photos the
            // height stays 0, plus padding.
            height = rows * cell + (rows - 1) * mSpacing;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell is worked out again from the final bounds with the same rule as in onMeasure.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The child at index i goes to column i % columns and row i / columns: index 4 in
            // three columns sits in column 1, row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + mSpacing);
            int top = getPaddingTop() + (i / columns) * (cell + mSpacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    public interface ImageLoaderListener {
        void onLoadImgList(int index, List<String> imgList);
    }
}
