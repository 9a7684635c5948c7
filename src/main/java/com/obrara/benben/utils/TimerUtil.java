package com.obrara.benben.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.obrara.benben.R;

/**
 * The 60-second countdown of a "get code" button: disabled and counting down after a code was
 * sent, clickable again at the end.
 */
public class TimerUtil {

    private final TextView mTextView;

    public TimerUtil(TextView textView) {
        this.mTextView = textView;
    }

    public void timers() {
        mTextView.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextView.setText(millisUntilFinished / 1000 + mTextView.getResources().getString(R.string.resend_verification_code));
            }

            @Override
            public void onFinish() {
                mTextView.setEnabled(true);
                mTextView.setText(mTextView.getResources().getString(R.string.get_verification_code));
            }
        }.start();
    }
}
