/*
 * Stand-in for the Easemob call SDK's video view (com.superrtc.sdk; the SDK needs native Android
 * libraries and the Easemob cloud): a plain surface view. No video is drawn, so the scale mode changes
 * nothing.
 */
package com.superrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {
    public enum EMCallViewScaleMode {EMCallViewScaleModeAspectFit, EMCallViewScaleModeAspectFill}

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleMode(EMCallViewScaleMode scaleMode) {
    }
}
