/*
 * Reports only whether leaving the agent service succeeded or failed.
 */
package com.example.weblibrary.CallBack;

/**
 * 类描述:退出坐席服务
 */
public interface ServiceCallback {
    void onQuitSuccess();

    void onQuitFailed();
}
