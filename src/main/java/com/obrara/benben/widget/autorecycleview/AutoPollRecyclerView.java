/*
 * Posts a task every 16 ms that scrolls the list by 2 px, about 125 px a second, until stopped.
 * running marks a posted chain. canRun is set only by start and never cleared, so once start has
 * run, every finger lift resumes scrolling.
 */
package com.obrara.benben.widget.autorecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Banner strip that scrolls by itself a few pixels a frame once started; a touch holds it, and it
 * goes on when the finger is lifted.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;

    private boolean running;
    private boolean canRun;
    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                scrollBy(STEP, STEP);
                // The task reposts itself only while both flags hold, so stop ends the chain even
                // if a run is already underway.
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (running) {
            // Removing the pending task first keeps a second start from adding a second chain,
            // which would double the speed.
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // dispatchTouchEvent sees every event before the items do, so the strip holds even when an
        // item takes the tap.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending task so it does not keep reposting after the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
