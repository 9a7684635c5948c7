/*
 * Stand-in for the Easemob IM SDK's custom message body (the served SDK needs native Android
 * libraries and the Easemob cloud): an event name and its parameters.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMCustomMessageBody extends EMMessageBody {
    private final String event;
    private Map<String, String> params = new HashMap<>();

    public EMCustomMessageBody(String event) {
        this.event = event;
    }

    public String event() {
        return event;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "custom:\"" + event + "\"," + params;
    }
}
