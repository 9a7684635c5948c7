package com.obrara.benben.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new screenshots while listening and reports each one's path, so
 * that a video call can tell the other side that the screen was captured.
 */
public class ScreenShotListenManager {

    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};

    private final Context mContext;
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;
    /** Images added before listening started (in seconds, as the media store keeps them) are ignored. */
    private long mStartTime;
    private String mLastPath;

    private ScreenShotListenManager(Context context) {
        this.mContext = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.mListener = listener;
    }

    public void startListen() {
        mStartTime = System.currentTimeMillis() / 1000;
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                handleChange();
            }
        };
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    /**
     * Reads the newest image and reports it when it was added since listening started and its
     * path names a screenshot.
     */
    private void handleChange() {
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long dateAdded = cursor.getLong(1);
            if (path == null || dateAdded < mStartTime || path.equals(mLastPath)) {
                return;
            }
            String lowerPath = path.toLowerCase();
            for (String keyword : KEYWORDS) {
                if (lowerPath.contains(keyword)) {
                    mLastPath = path;
                    if (mListener != null) {
                        mListener.onShot(path);
                    }
                    return;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
