package com.obrara.benben.utils;

import android.app.Activity;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Opens PictureSelector for the screens that pick photos, audio or a video; the picked media come
 * back in onActivityResult: photos under 188 (PictureConfig.CHOOSE_REQUEST), audio under 1000, a
 * single photo or a video under the request code given.
 */
public class PhotoSelectUtils {

    /**
     * Up to maxNum photos, result 188.
     */
    public static void selectPhoto(Activity activity, List<LocalMedia> selectList, int maxNum) {
        PhotoSelectSingleUtile.selectPhoto(activity, selectList, maxNum);
    }

    /**
     * One photo, result under requestCode.
     */
    public static void selectSinglePhoto(Activity activity, List<LocalMedia> selectList, int requestCode) {
        PhotoSelectSingleUtile.selectSinglePhoto(activity, selectList, requestCode);
    }

    /**
     * One photo, result 188.
     */
    public static void selectSinglePhoto(Activity activity) {
        PhotoSelectSingleUtile.selectSinglePhoto(activity, null, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Up to maxNum audio files, result 1000.
     */
    public static void selectAudio(Activity activity, List<LocalMedia> selectList, int maxNum) {
        PhotoSelectSingleUtile.selectPhoto(activity, PictureMimeType.ofAudio(), selectList, maxNum, 1000);
    }

    /**
     * One video, result under requestCode.
     */
    public static void selectVideo(Activity activity, List<LocalMedia> selectList, int requestCode) {
        PhotoSelectSingleUtile.selectPhoto(activity, PictureMimeType.ofVideo(), selectList, 1, requestCode);
    }
}
