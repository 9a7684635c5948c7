/*
 * Draws WAVE_COUNT filled circles around the view centre, driven by one ValueAnimator that runs
 * from 0 to 1 every 2000 ms and repeats forever. The circles sit a third of a cycle apart; each
 * grows from zero to the smaller half-dimension while fading out. The AnimationEndListener is
 * called at each repeat. stopWaveAnimation or detaching from the window cancels the animator.
 */
package com.obrara.benben.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Matching animation: rings that grow from the centre and fade out, over and over; the listener
 * hears the end of each wave cycle.
 */
public class RippleImageView extends View {

    private static final int WAVE_COUNT = 3;
    private static final long WAVE_DURATION = 2000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;
    private AnimationEndListener mAnimationEndListener;

    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#8600FF"));
    }

    public void startWaveAnimation() {
        // Cancels any running animator, so a second start does not leave two animators writing
        // mProgress.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(WAVE_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mAnimationEndListener != null) {
                    mAnimationEndListener.animationEnd();
                }
            }
        });
        mAnimator.start();
    }

    public void stopWaveAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.mAnimationEndListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator, so it no longer invalidates a view that has left the window.
        stopWaveAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Example at progress 0.5: the fractions are 0.5, 0.833 and 0.167, because the third
            // wraps through % 1f. The 0.833 ring is drawn at 83% of maxRadius with alpha
            // (int)(255*0.167*0.5) = 21.
            float fraction = (mProgress + (float) i / WAVE_COUNT) % 1f;
            // Alpha falls from 127 at radius 0 to 0 at full size, so rings never exceed half
            // opacity.
            mPaint.setAlpha((int) (255 * (1f - fraction) * 0.5f));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
    }

    public interface AnimationEndListener {
        void animationEnd();
    }
}
