package com.obrara.benben.config;

public class Constants {
    /** LoginCheckUtils: the logged-in user's UserInfoBean JSON in PictureSelector's SPUtils. */
    public static final String SP_KEY_USER = "sp_key_user";
    /** Photo viewer extras: the ArrayList<String> of image urls and the index shown first. */
    public static final String EXTRA_ENLARGE_PHOTO = "extra_enlarge_photo";
    public static final String EXTRA_ENLARGE_INDEX = "extra_enlarge_index";
    /** The customer-service web chat's app id (VP53Manager): a number, as the library writes it unquoted into the page's script. */
    public static final String VPArg = "1";
    /** The WeChat app id, as WXLoginActivity sends it. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
