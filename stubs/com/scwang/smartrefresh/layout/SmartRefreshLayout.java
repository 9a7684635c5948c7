/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; not served): the served 2.x kernel
 * (com.scwang.smart.refresh.layout) under its 1.x name; the 1.x listeners are kernel listeners. The kernel
 * ships no header or footer, and fires no refresh or load-more without them: when none is given, a plain
 * text header and footer are set before the layout is attached.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        if (getRefreshHeader() == null) {
            setRefreshHeader(new TextComponent(getContext(), "下拉刷新"));
        }
        if (getRefreshFooter() == null) {
            setRefreshFooter(new TextComponent(getContext(), "上拉加载更多"));
        }
        super.onAttachedToWindow();
    }

    /** A header or footer that is one line of text; as a footer it says when there is no more data. */
    private static class TextComponent extends SimpleComponent implements RefreshHeader, RefreshFooter {
        private final TextView label;
        private final String text;

        TextComponent(Context context, String text) {
            super(context, null, 0);
            this.text = text;
            label = new TextView(context);
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            int height = (int) (56 * context.getResources().getDisplayMetrics().density);
            addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            label.setText(noMoreData ? "没有更多数据了" : text);
            return true;
        }
    }
}
