package com.obrara.benben.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A gift page's grid: as tall as all its rows, so that the pager page shows every gift.
 */
public class ActiveLiveGridView extends GridView {

    public ActiveLiveGridView(Context context) {
        super(context);
    }

    public ActiveLiveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
