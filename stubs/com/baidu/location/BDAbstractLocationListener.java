/*
 * Stand-in for Baidu location's listener (com.baidu.location; the SDK is native and needs the Baidu
 * cloud).
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
