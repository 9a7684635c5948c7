/*
 * Reads and writes values in the private SharedPreferences file benben_preference. Each setter
 * writes one key and commits it with apply(). Getters return an empty string, or 0 for the cert
 * state, when nothing is stored.
 */
package com.obrara.benben.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's small stored state (MyApplication.mPreferenceProvider): uid and token (which
 * BaseOkHttpClient sends), profile strings, the certification state and IM names and avatars.
 */
public class PreferenceProvider {
    private final SharedPreferences mPreferences;

    public PreferenceProvider(Context context) {
        mPreferences = context.getSharedPreferences("benben_preference", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after the set already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getUId() {
        return mPreferences.getString("uid", "");
    }

    public void setUId(String uId) {
        put("uid", uId);
    }

    public String getToken() {
        return mPreferences.getString("token", "");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    public void setUserType(String userType) {
        put("user_type", userType);
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }

    public void setPhoto(String photo) {
        put("photo", photo);
    }

    public void setShopId(String shopId) {
        put("shop_id", shopId);
    }

    public void setIdNumber(String idNumber) {
        put("id_number", idNumber);
    }

    public void setRealName(String realName) {
        put("real_name", realName);
    }

    /** UserInfoBean.is_cert: 0 not certified, 1 certified, 2 under review. */
    public int getCert() {
        // Defaults to 0, so a user with nothing stored counts as not certified.
        return mPreferences.getInt("cert", 0);
    }

    public void setCert(int cert) {
        mPreferences.edit().putInt("cert", cert).apply();
    }

    public boolean isCert() {
        // Only 1 counts as certified; 2 (under review) returns false.
        return getCert() == 1;
    }

    /** The customer-service chat's visitor id. */
    public String getVisitorId() {
        return mPreferences.getString("visitor_id", "");
    }

    public void setVisitorId(String visitorId) {
        put("visitor_id", visitorId);
    }

    public void setMySelfImHead(String url) {
        put("my_im_head", url);
    }

    /** imId: the IM account, "jiongyuan" + user id. */
    public void setIMHeadImage(String imId, String url) {
        // One key per IM account. For example, imId "jiongyuan42" stores its avatar under
        // "im_head_jiongyuan42", so each contact keeps its own entry.
        put("im_head_" + imId, url);
    }

    public void setIMUserName(String imId, String name) {
        // Names use the same per-account scheme under the "im_name_" prefix.
        put("im_name_" + imId, name);
    }
}
