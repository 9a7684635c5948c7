/*
 * Static helpers that configure PictureSelector and launch either its gallery or its camera, with
 * the outcome delivered to the activity under the request code given to forResult. The gallery
 * helpers share one setup: a four-column multi-select grid with a camera tile, previews,
 * compression on, cropping and GIFs off, and the caller's list as preselected items; they differ
 * in media type, maximum count, request code and styling. The camera helpers allow exactly one
 * item. mMaxSelectNum is shared mutable state read by two helpers, so changing it alters their
 * limit for every later call.
 */
package com.obrara.benben.utils;

import android.app.Activity;
import android.graphics.Color;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.obrara.benben.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectSingleUtile {
    public static final int SELECTORB_BACKGROUND = 10001;
    /**
     * Read at call time by the three-argument selectPhoto and by selectSinglePhoto; the other
     * helpers take their maximum as a parameter.
     */
    public static int mMaxSelectNum = 9;//图片最多选几张

    /**
     * chooseMode picks the media type shown, e.g. PictureMimeType.ofImage(); up to mMaxSelectNum
     * items can be chosen and the result returns under PictureConfig.CHOOSE_REQUEST. Mind the
     * argument order: (activity, int, list) here versus (activity, list, int) in the next
     * overload, where the int is a count, not a media type.
     */
    public static void selectPhoto(final Activity activity, final int chooseMode, List<LocalMedia> selectList) {
        // A null list is replaced by an empty one so selectionMedia always receives a list and the
        // picker opens with nothing preselected.
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        // Each setter returns the builder and nothing opens until forResult, which starts the
        // picker for a result; minimumCompressSize(100) leaves images below that size
        // uncompressed.
        PictureSelector.create(activity)
                .openGallery(chooseMode)
                .theme(R.style.picture_default_style)
                .maxSelectNum(mMaxSelectNum)
                .minSelectNum(1)
                .imageEngine(GlideEngines.createGlideEngine())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)

                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Images only, with images as the maximum count rather than a request code; the result still
     * returns under PictureConfig.CHOOSE_REQUEST.
     */
    public static void selectPhoto(final Activity activity, List<LocalMedia> selectList, int images) {
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(images)
                .imageEngine(GlideEngines.createGlideEngine())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //单个选择
    public static void selectSinglePhoto(final Activity activity, List<LocalMedia> selectList, int images) {
        // Here images is the request code passed to forResult, not a count; SINGLE mode limits the
        // pick to one image even though maxSelectNum is set to mMaxSelectNum.
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        // Uses the is-prefixed setter names and selectionData for the preselected list, and passes
        // false to synOrAsy where every other gallery helper in this class passes true.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageEngine(GlideEngines.createGlideEngine())
                .maxSelectNum(mMaxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(false)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionData(selectList)
                .minimumCompressSize(100)
                .forResult(images);
    }

    //调用相机拍照
    public static void cameraPhoto(Activity activity, int images) {
        // Opens the camera directly for a still image, skipping the gallery; one item comes back
        // under the caller's request code images.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageEngine(GlideEngines.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .openClickSound(false)
                .previewEggs(false)
                .minimumCompressSize(100)
                .videoMaxSecond(15)
                .videoMinSecond(1)
                .forResult(images);
    }

    //按指定类型调用相机
    public static void cameraPhoto(Activity activity, int chooseMode, int images) {
        // chooseMode sets what the camera captures and isWithVideoImage lets images and videos
        // mix; recordVideoSecond(15) caps a recording at 15 seconds while videoMaxSecond(180) and
        // videoMinSecond(1) bound accepted video length. The result returns under request code
        // images.
        PictureSelector.create(activity)
                .openCamera(chooseMode)
                .isWithVideoImage(true)
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageEngine(GlideEngines.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .openClickSound(false)
                .previewEggs(false)
                .minimumCompressSize(100)
                .videoQuality(0)
                .videoMaxSecond(180)
                .recordVideoSecond(15)
                .videoMinSecond(1)
                .forResult(images);
    }

    //调用相机拍照
    public static void cameraPhoto(Activity activity) {
        // Same setup as cameraPhoto(activity, images), but the result returns under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageEngine(GlideEngines.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .openClickSound(false)
                .previewEggs(false)
                .minimumCompressSize(100)
                .videoMaxSecond(15)
                .videoMinSecond(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //自定义样式
    public static void selectPhoto(final Activity activity, int chooseMode, List<LocalMedia> selectList, int num) {
        // Styled gallery: no theme() is set, the look comes from the PictureParameterStyle built
        // below with white bars and black text; num is the maximum count and the result returns
        // under PictureConfig.CHOOSE_REQUEST.
        if (selectList == null) {
            selectList = new ArrayList<>();
        }

        // A new style object per call, so these settings affect only this launch.
        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        // Color.parseColor throws IllegalArgumentException on a malformed string, so these
        // literals must stay in #RRGGBB form.
        mPictureParameterStyle.picturePreviewBottomBgColor = Color.parseColor("#FFFFFF");
        // 导航栏背景色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#FFFFFF");
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = Color.parseColor("#FFFFFF");
        // 标题栏背景色
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = Color.parseColor("#FFFFFF");
        // 标题右侧“完成”按钮文本颜色

        mPictureParameterStyle.pictureRightDefaultTextColor = Color.parseColor("#000000");
        // The remaining text colours below are also black, matching the finish button text.
        mPictureParameterStyle.pictureCancelTextColor = Color.parseColor("#000000");
        mPictureParameterStyle.pictureUnCompleteTextColor = Color.parseColor("#000000");
        mPictureParameterStyle.pictureTitleTextColor = Color.parseColor("#000000");
        mPictureParameterStyle.pictureUnPreviewTextColor = Color.parseColor("#000000");
        // 返回箭头图标

        mPictureParameterStyle.pictureLeftBackIcon = R.mipmap.ic_back_black;

        // 是否是否在 标题右侧完成按钮 显示选择个数
        mPictureParameterStyle.isOpenCheckNumStyle = true;

        // setPictureStyle near the end of the chain applies the style built above.
        PictureSelector.create(activity)
                .openGallery(chooseMode)
                .maxSelectNum(num)
                .imageEngine(GlideEngines.createGlideEngine())
                .minSelectNum(1)
                .imageSpanCount(4)

                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .setPictureStyle(mPictureParameterStyle)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //自定义样式，指定请求码
    public static void selectPhoto(final Activity activity, int chooseMode, List<LocalMedia> selectList, int num, int requestCode) {
        // Same styled gallery as the four-argument overload, but the result returns under the
        // caller's requestCode, so several pickers in one activity can be told apart.
        if (selectList == null) {
            selectList = new ArrayList<>();
        }

        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.picturePreviewBottomBgColor = Color.parseColor("#FFFFFF");
        // 导航栏背景色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#FFFFFF");
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = Color.parseColor("#FFFFFF");
        // 标题栏背景色
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = Color.parseColor("#FFFFFF");
        // 标题右侧“完成”按钮文本颜色

        mPictureParameterStyle.pictureRightDefaultTextColor = Color.parseColor("#000000");
        mPictureParameterStyle.pictureCancelTextColor = Color.parseColor("#000000");
        mPictureParameterStyle.pictureUnCompleteTextColor = Color.parseColor("#000000");
        mPictureParameterStyle.pictureTitleTextColor = Color.parseColor("#000000");
        mPictureParameterStyle.pictureUnPreviewTextColor = Color.parseColor("#000000");
        // 返回箭头图标

        mPictureParameterStyle.pictureLeftBackIcon = R.mipmap.ic_back_black;

        mPictureParameterStyle.isOpenCheckNumStyle = true;

        PictureSelector.create(activity)
                .openGallery(chooseMode)
                .maxSelectNum(num)
                .imageEngine(GlideEngines.createGlideEngine())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .setPictureStyle(mPictureParameterStyle)
                .forResult(requestCode);
    }

    //调用相册
    public static void selectPhotos(final Activity activity, final int chooseMode, List<LocalMedia> selectList, int maxSelectNum) {
        // Same as the three-argument selectPhoto except the maximum count comes from maxSelectNum
        // instead of the shared mMaxSelectNum.
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        // Returns under PictureConfig.CHOOSE_REQUEST like most helpers here, so the receiving
        // activity cannot tell from the code alone which helper launched the picker.
        PictureSelector.create(activity)
                .openGallery(chooseMode)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .imageEngine(GlideEngines.createGlideEngine())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)

                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
