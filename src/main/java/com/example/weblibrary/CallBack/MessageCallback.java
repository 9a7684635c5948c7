package com.example.weblibrary.CallBack;

/**
 * 类描述:消息回调, the page's talk info and unread-count clears
 */
public interface MessageCallback {
    //新消息
    void onNewMessage(String message);

    //未读消息数清空
    void onUnreadMessageClear(String info);
}
