/*
 * Holds one conversation row: an IM id, a system-message flag, a numeric conversation id, unread
 * count, nickname, avatar, last content, and the Hyphenate EMConversation it came from.
 */
package com.obrara.benben.ui.bean;

import com.hyphenate.chat.EMConversation;

import java.io.Serializable;

/**
 * Java serialization also writes conversation, which works only if that object is serializable or
 * the field is null.
 */
public class MessageBean implements Serializable {
    /**
     * This text id is separate from the int conversationId below; nothing here links the two.
     */
    private String imId;

    /**
     * 是否是系统消息
     */
    private boolean isSystemMessage;

    /**
     * 会话ID
     */
    private int conversationId;

    /**
     * 未读消息
     */
    private int unreadCount;

    /**
     * 会话昵称
     */
    private String nickName;

    /**
     * 会话头像
     */
    private String headImage;

    /**
     * 会话内容
     */
    private String messageContent;
    /**
     * Keeps a reference to the SDK's conversation object, so callers can use it directly.
     */
    private EMConversation  conversation;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isSystemMessage() {
        return isSystemMessage;
    }

    /**
     * Following the bean convention for booleans, the setter drops the "is" prefix while the
     * getter keeps it.
     */
    public void setSystemMessage(boolean systemMessage) {
        isSystemMessage = systemMessage;
    }

    public EMConversation getConversation() {
        return conversation;
    }

    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }
}
