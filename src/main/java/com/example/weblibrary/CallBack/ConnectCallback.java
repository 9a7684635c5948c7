package com.example.weblibrary.CallBack;

/**
 * 类描述:连接中状态回调
 */
public interface ConnectCallback {
    //连接成功
    void onConnect(String result);
    //连接失败
    void onConnectError(String result);
    //重连
    void onReConnect(String result);
    //断开连接
    void onDisConnect(String result);
    //传输过程出错
    void onError(String result);
}
