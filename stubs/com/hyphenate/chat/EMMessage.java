/*
 * Stand-in for the Easemob IM SDK's EMMessage (the served SDK needs native Android libraries and the
 * Easemob cloud): one message, kept in memory by the stand-in's chat manager.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one message in memory, and received() copies a sent message for the receiver, sharing the
 * same body object but copying the attribute map. Unlike the SDK's EMMessage, Type here lacks
 * LOCATION and FILE and Status lacks INPROGRESS, so code that uses those constants will not
 * compile against this stub.
 */
public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, VOICE, CMD, CUSTOM}

    public enum Direct {SEND, RECEIVE}

    public enum Status {CREATE, SUCCESS, FAIL}

    private final Type type;
    private final Direct direct;
    private EMMessageBody body;
    String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private Map<String, Object> ext = new HashMap<>();
    Status status = Status.CREATE;
    boolean unread;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        EMMessage message = createSendMessage(Type.VOICE);
        message.addBody(new EMVoiceMessageBody(filePath, timeLength));
        message.setTo(to);
        return message;
    }

    /** The copy that lands in the receiver's conversation: same body, time and attributes, unread. */
    EMMessage received() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.body = body;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.ext = new HashMap<>(ext);
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    /** The other party: the receiver of a sent message, the sender of a received one. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public void setAttribute(String key, String value) {
        ext.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = ext.get(key);
        if (!(value instanceof String)) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return (String) value;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
