package com.welvelix.common.push;

/**
 * The app's label and icon, read once for the push notifications.
 */
public class AppInfoCache {
    public static final Object lock = new Object();
    public static String appLabel;
    public static int appIcon;
}
