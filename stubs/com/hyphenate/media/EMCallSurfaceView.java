/*
 * Stand-in for the Easemob call SDK's call surface (com.hyphenate.media; the SDK needs native Android
 * libraries and the Easemob cloud): a plain surface view; no video is drawn into it.
 */
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;

import com.superrtc.sdk.VideoView;

public class EMCallSurfaceView extends VideoView {
    private final Renderer renderer = new Renderer();

    public EMCallSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Renderer getRenderer() {
        return renderer;
    }

    /** The video renderer: the stand-in holds no decoder or GL context, so there is nothing to free. */
    public static class Renderer {
        public void dispose() {
        }
    }
}
