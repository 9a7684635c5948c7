/*
 * Single entry point for the chat SDK. initSDK creates the WebChatManager, and login, message
 * registration, quitting, push registration and opening the chat screen all forward to it. Each of
 * those methods throws IllegalArgumentException until initSDK has run with a non-null context. The
 * callbacks passed in are kept in public fields and are exposed through the getters.
 */
package com.example.weblibrary.Manager;

import app.web.WebChatManager;
import app.config.AppConfig;

import android.content.Context;

import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;

import java.util.List;

public class VP53Manager {
    /**
     * Double-checked locking; volatile stops another thread from seeing a partly built instance.
     */
    public static volatile VP53Manager instance;
    //业务处理实例
    public WebChatManager businessTask;
    //sdk初始化回调
    public InitCallback initCallback;
    //登录用户回调
    public LoginCallback loginCallback;
    //点击退出回调
    public ServiceCallback serviceCallback;
    //注册消息回调
    public MessageCallback messageCallback;

    public static VP53Manager getInstance() {
        if (instance == null) {
            synchronized (VP53Manager.class) {
                if (instance == null) {
                    instance = new VP53Manager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared ChatConfigManager singleton, not a copy owned by this manager.
     */
    public ChatConfigManager getChatConfigManager() {
        return ChatConfigManager.getInstance();
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public ServiceCallback getServiceCallback() {
        return serviceCallback;
    }

    public MessageCallback getMessageCallback() {
        return messageCallback;
    }

    /**
     * 初始化AppKey及AppID
     *
     * @param appId        appId
     * @param appKey       appkey
     * @param isOfficial   是否正式环境
     * @param initCallback 回调接口
     */
    public void initSDK(String appId, String appKey, boolean isOfficial, Context context, InitCallback initCallback) {
        // A null context throws before anything is stored, so the previous callback and manager
        // stay as they were.
        if (context != null) {
            this.initCallback = initCallback;
            // Repeated calls reuse the first WebChatManager and only call init on it again with
            // the new arguments.
            if (businessTask == null) {
                businessTask = new WebChatManager();
            }
            businessTask.init(appId, appKey, isOfficial, context);
        } else {
            throw new IllegalArgumentException("context is null !");
        }
    }

    /**
     * 登录用户
     *
     * @param userId        userId
     * @param loginCallback 回调接口
     */
    public void loginService(String userId, final LoginCallback loginCallback) {
        if (businessTask != null) {
            // The callback and the global login flag are both set before loadWebView runs, and the
            // flag is set whether or not the login later succeeds.
            this.loginCallback = loginCallback;
            AppConfig.isLogin = true;
            businessTask.loadWebView(userId);
        } else {
            throw new IllegalArgumentException("businessTask is null !");
        }
    }

    /**
     * 注册消息回调
     *
     * @param infoId          infoId
     * @param messageCallback 回调接口
     */
    public void registerMessageCallback(String infoId, final MessageCallback messageCallback) {
        if (businessTask != null) {
            // Replaces any earlier message callback, so only the latest one is kept.
            this.messageCallback = messageCallback;
            //获取socket的新消息
            businessTask.sendTalkInfo(infoId);
        } else {
            throw new IllegalArgumentException("businessTask is null !");
        }
    }

    /**
     * 退出坐席服务
     *
     * @param serviceCallback 回调接口
     */
    public void quitService(final ServiceCallback serviceCallback) {
        if (businessTask != null) {
            // The quit callback is stored before logout runs.
            this.serviceCallback = serviceCallback;
            businessTask.logout();
        } else {
            throw new IllegalArgumentException("businessTask is null !");
        }
    }

    /**
     * 上传设备Token
     *
     * @param tokenType 上传Token的类型
     * @param token     token
     */
    public void registerPush(String tokenType, String token) {
        // Unlike the other calls, this one stores no callback.
        if (businessTask != null) {
            businessTask.registerPush(tokenType, token);
        } else {
            throw new IllegalArgumentException("businessTask is null !");
        }
    }

    /**
     * 打开聊天界面
     *
     * @param arg 参数
     * @param chatType 会话类型
     * @param title 标题
     * @param context 上下文
     * @param prophetList 本地消息集合
     */
    public void startChatActivity(String arg, String chatType, String title, Context context, List<WebProphetMessage> prophetList) {
        if (businessTask != null) {
            businessTask.startChatActivity(arg, chatType, title, context, prophetList);
        } else {
            throw new IllegalArgumentException("businessTask is null !");
        }
    }
}
