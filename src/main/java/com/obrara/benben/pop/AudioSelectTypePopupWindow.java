/*
 * Shows a bottom-style popup that offers an audio call or a video call and reports the choice
 * through OnRightClickListener. The host Activity's window is dimmed to 0.7 alpha while the popup
 * is shown and restored to 1 on dismiss. A listener must be set before either option is tapped,
 * because both click handlers call it directly.
 */
package com.obrara.benben.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrara.benben.R;

public class AudioSelectTypePopupWindow extends PopupWindow {

    /**
     * Host Activity; its window alpha is changed to dim and restore the screen behind the popup.
     */
    private Activity mContext;
    /**
     * Receives the audio or video choice; set through setOnRightClickListener.
     */
    OnRightClickListener onRightClickListener;
    public AudioSelectTypePopupWindow(Activity context)
    {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View rootView = View.inflate(mContext, R.layout.pop_audio_select_type,null);
        TextView tvAudio = rootView.findViewById(R.id.tv_call_audio);
        TextView tvVideo = rootView.findViewById(R.id.tv_call_video);
        ImageView ivDismiss = rootView.findViewById(R.id.iv_dismiss);
        tvAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio option notifies the listener first and dismisses afterwards, so the
                // listener runs while the popup is still showing.
                onRightClickListener.onClickAudio();
                dismiss();
            }
        });
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video option dismisses first, so the host window alpha is already back to 1
                // when the listener runs.
                dismiss();
                onRightClickListener.onClickVideo();
            }
        });
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setFocusable(true);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps outside the popup are not set to dismiss it, so the options or the dismiss icon
        // close it.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // After showing, the host window is dimmed to 0.7 alpha; dismiss sets it back to 1.
        super.showAtLocation(parent, gravity, x, y);
        if (null != mContext) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != mContext) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }
    public void setOnRightClickListener(OnRightClickListener onRightClickListener){
        this.onRightClickListener = onRightClickListener;
    }
    public interface OnRightClickListener{
        void onClickAudio();
        void onClickVideo();
    }
}
