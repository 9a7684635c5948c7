/*
 * Turns the button off for 60 seconds, showing the seconds left, then turns it back on with the
 * "get code" text.
 */
package com.obrara.benben.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrara.benben.R;

/**
 * A "get code" button that, once started, is disabled and counts 60 seconds down, then offers
 * getting a code again.
 */
public class TimingButton extends AppCompatTextView {

    private CountDownTimer mTimer;

    public TimingButton(Context context) {
        super(context);
    }

    public TimingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setEnabled(false);
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The tick text is whole seconds left, truncated: for example 59600 ms left shows
                // 59.
                setText(millisUntilFinished / 1000 + getResources().getString(R.string.resend_verification_code));
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(getResources().getString(R.string.get_verification_code));
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            // Cancelling on detach stops onTick and onFinish from running against a view that has
            // left the screen.
            mTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
