package com.welvelix.common.push;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the push notifications posted since the app started.
 */
public class PushNotifier {
    public final AtomicInteger notificationCount = new AtomicInteger(0);

    public static class Holder {
        public static final PushNotifier INSTANCE = new PushNotifier();
    }
}
