/*
 * Reports the SDK setup result: success, or an error text.
 */
package com.example.weblibrary.CallBack;

/**
 * 类描述:SDK初始化
 */
public interface InitCallback {
    void onInitSuccess();

    void onInitError(String result);
}
