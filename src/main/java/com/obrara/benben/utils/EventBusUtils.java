/*
 * Wraps the default EventBus: register checks isRegistered first, while unregister and post call
 * straight through.
 */
package com.obrara.benben.utils;

import com.obrara.benben.ui.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus calls: subscribers register once, events are EventMessage.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber is registered twice, so this check lets
        // register run more than once for one object.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
