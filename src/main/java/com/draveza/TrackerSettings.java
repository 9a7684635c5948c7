package com.draveza;

/**
 * Settings handed to the native tracker when a session starts.
 */
public class TrackerSettings {
    public static int trackMode;
}
