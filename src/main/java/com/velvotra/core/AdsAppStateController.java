package com.velvotra.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the app's foreground and background changes, as {@link AppStateController} sees them, to the ad
 * controllers registered here.
 */
public class AdsAppStateController implements AppStateController.AppStateListener {

    public static volatile AdsAppStateController instance;

    public static AdsAppStateController getInstance() {
        if (instance == null) {
            synchronized (AdsAppStateController.class) {
                if (instance == null) {
                    instance = new AdsAppStateController();
                    AppStateController.getInstance().listeners.add(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Whether the app is in the foreground.
     */
    public static boolean b() {
        return AppStateController.isAppInForeground();
    }

    public static boolean isAppForeground() {
        return b();
    }

    public final List<a> listeners = new ArrayList<>();

    @Override
    public void onAppBackground() {
        for (a listener : new ArrayList<>(listeners)) {
            listener.a();
        }
    }

    @Override
    public void onAppForeground() {
        for (a listener : new ArrayList<>(listeners)) {
            listener.b();
        }
    }

    /**
     * Hears the app go to the background ({@link #a()}) and come back to the foreground ({@link #b()}).
     */
    public interface a {
        void a();

        void b();
    }
}
