/*
 * Stand-in for TagCloudView (com.moxun.tagcloudlib; not served): lays out the adapter's tags as a still
 * cloud, spread evenly over a sphere seen from the front (farther tags smaller and fainter), and reports a
 * tap on a tag with its position.
 */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagCloudView extends ViewGroup {
    private static final double GOLDEN_ANGLE = Math.PI * (3 - Math.sqrt(5));

    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagsAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(getContext(), i, this);
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onItemClick(this, v, position);
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        int radius = Math.min(centerX, centerY) * 3 / 4;
        for (int i = 0; i < count; i++) {
            // i-th of count points spread evenly over the unit sphere; z = 1 is nearest the viewer
            double y = 1 - 2 * (i + 0.5) / count;
            double ring = Math.sqrt(1 - y * y);
            double x = Math.cos(GOLDEN_ANGLE * i) * ring;
            double z = Math.sin(GOLDEN_ANGLE * i) * ring;
            View tag = getChildAt(i);
            int left = centerX + (int) (x * radius) - tag.getMeasuredWidth() / 2;
            int top = centerY + (int) (y * radius) - tag.getMeasuredHeight() / 2;
            tag.layout(left, top, left + tag.getMeasuredWidth(), top + tag.getMeasuredHeight());
            float depth = (float) ((z + 2) / 3);
            tag.setScaleX(depth);
            tag.setScaleY(depth);
            tag.setAlpha(depth);
        }
    }
}
