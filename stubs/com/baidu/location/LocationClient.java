/*
 * Stand-in for Baidu location's LocationClient (com.baidu.location), a device service: the SDK is native
 * and needs the Baidu cloud. The device's position is a setting: system properties
 * "baidu.location.latitude" and "baidu.location.longitude" (degrees), "baidu.location.city" and
 * "baidu.location.district". After start(), the registered listeners get that fix once, on the main
 * thread; without latitude and longitude there is no fix and nothing is delivered. After stop(), a fix
 * not yet delivered is dropped.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        String latitude = System.getProperty("baidu.location.latitude");
        String longitude = System.getProperty("baidu.location.longitude");
        if (latitude == null || longitude == null) {
            return;
        }
        BDLocation location = new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude),
                System.getProperty("baidu.location.city", ""), System.getProperty("baidu.location.district", ""));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                return;
            }
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
