/*
 * Treats a user as logged in when both the stored user id and the token are non-empty, and shows a
 * prompt dialog when they are not. The dialog's OK button can wipe the stored login fields, open
 * LoginActivity and finish the current activity, depending on the needExit flag. A UserInfoBean is
 * also saved and restored as JSON under Constants.SP_KEY_USER in SPUtils; clearUserInfo empties
 * that entry along with the preference values.
 */
package com.obrara.benben.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.luck.picture.lib.tools.SPUtils;
import com.obrara.benben.MyApplication;
import com.obrara.benben.base.BasicBean;
import com.obrara.benben.config.Constants;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.login.LoginActivity;
import com.obrara.commoncore.utils.StringUtils;

public class LoginCheckUtils {
    private static final String TAG = "LoginCheckUtils";

    /**
     * 方法描述：判断用户是否登录过
     * @return
     */
    public static boolean checkUserIsLogin(Context context) {
        // Only the stored user id and token are read; the context argument is not used, and an
        // empty value in either counts as logged out.
        String uId = MyApplication.mPreferenceProvider.getUId();
        String token = MyApplication.mPreferenceProvider.getToken();
        if (StringUtils.isEmpty(uId) || StringUtils.isEmpty(token)){
            return false;
        }
        return true;
    }

    /**
     * 方法描述：做校验过的用户状态 未登录 展示弹窗
     * @param activity
     */
    public static void checkUserIsLogin(Activity activity, CheckCallBack callBack) {
        String uId = MyApplication.mPreferenceProvider.getUId();
        String token = MyApplication.mPreferenceProvider.getToken();
        // When the user is logged in nothing happens and the callback is never called, so callers
        // only ever receive a false result.
        if (StringUtils.isEmpty(uId) || StringUtils.isEmpty(token)){
            // The callback runs first; on OK the dialog clears the stored login, opens
            // LoginActivity and finishes this activity.
            callBack.onCheckResult(false);
            showLoginDialog(activity, true);
        }
    }

    public static void showLoginDialog(Activity activity, boolean needExit) {
        // The activity must be an AppCompatActivity for this cast to succeed. Only the OK button
        // has a listener, and with needExit false pressing OK clears nothing.
        MessageDialog.show((AppCompatActivity) activity, "温馨提示", "您还没有登录，请先登录！", "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                //点击确定时按需清除用户信息
                if (needExit) {
                    clearUserInfo(activity);
                }
                return false;
            }
        }).show();
    }

    public interface CheckCallBack {
         void onCheckResult(boolean isCheckResult);
    }

    /**
     * 方法描述：检查方法
     * 未登录就弹窗
     * @param activity
     */
    public static boolean checkLoginShowDialog(Activity activity) {
       // Returns true when logged in; otherwise it shows the dialog without the clearing step and
       // returns false at once, before the user answers.
       if (!checkUserIsLogin(activity)){
            showLoginDialog(activity,false);
       }else {
            return true;
       }
        return false;
    }

    /**
     * 存储用户信息
     *
     * @param userInfoBean
     */
    public static void saveUserInfo(UserInfoBean userInfoBean) {
        SPUtils.getInstance().put(Constants.SP_KEY_USER, new Gson().toJson(userInfoBean));
    }

    /**
     * 获取用户信息
     */
    public static UserInfoBean getUserInfo() {
        String loginUser = SPUtils.getInstance().getString(Constants.SP_KEY_USER, "");
        // When nothing is stored, the empty default makes Gson return null, so callers must handle
        // a null user.
        UserInfoBean userInfo = new Gson().fromJson(loginUser, UserInfoBean.class);
        return userInfo;
    }


    public static void clearUserInfo(Activity activity) {
        MyApplication.mPreferenceProvider.setToken("");
        MyApplication.mPreferenceProvider.setUId("");
        MyApplication.mPreferenceProvider.setUserName("");
        MyApplication.mPreferenceProvider.setUserType("");
        MyApplication.mPreferenceProvider.setMobile("");
        MyApplication.mPreferenceProvider.setPhoto("");
        MyApplication.mPreferenceProvider.setShopId("");
        MyApplication.mPreferenceProvider.setIdNumber("");
        MyApplication.mPreferenceProvider.setRealName("");
        // Fields are reset to empty strings rather than removed, which checkUserIsLogin reads as
        // logged out. Navigation and finish come last, after all state has been cleared.
        SPUtils.getInstance().put(Constants.SP_KEY_USER, "");
        clearAuthLogin(activity);
        MyApplication.openActivity(activity, LoginActivity.class);
        activity.finish();
    }

    private static void clearAuthLogin(Activity activity) {
    }

    public static void updateUserInfo(BasicBean baseBean) {
    }

}
