package com.obrara.benben.config;

public class Constants {
    /** LoginCheckUtils: the logged-in user's UserInfoBean JSON in PictureSelector's SPUtils. */
    public static final String SP_KEY_USER = "sp_key_user";
    /** Photo viewer extras: the ArrayList<String> of image urls and the index shown first. */
    public static final String EXTRA_ENLARGE_PHOTO = "extra_enlarge_photo";
    public static final String EXTRA_ENLARGE_INDEX = "extra_enlarge_index";
    /** The customer-service web chat's app id (VP53Manager). */
    public static final String VPArg = "YOUR_VP53_APP_ID";
    /** The WeChat app id, as WXLoginActivity sends it. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
