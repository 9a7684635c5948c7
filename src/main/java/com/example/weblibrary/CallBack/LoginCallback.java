/*
 * Receives the result string of a login, on success or error.
 */
package com.example.weblibrary.CallBack;

/**
 * 类描述:登录用户
 */
public interface LoginCallback {
    void onLoginSuccess(String result);
    void onLoginError(String result);
}
