/*
 * Reports app foreground and background changes to listeners. The private constructor registers
 * the singleton on the process lifecycle, so nothing is dispatched until getInstance has been
 * called once. ON_START and ON_STOP then call every listener in the order it was added.
 * isAppInForeground does not depend on these events; it asks the system for this process's
 * importance.
 */
package com.velvotra.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welvelix.common.TraceLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that broadcast application states' changes to registered listeners.
 * 监听并发送 APP 状态(前台 & 后台)变化通知给注册的 listener
 */
public class AppStateController implements LifecycleObserver {

    @SuppressLint("StaticFieldLeak")
    public static volatile AppStateController sInstance;

    public interface AppStateListener {

        /**
         * Called when APP entering background.
         * APP 转入后台
         */
         void onAppBackground();

        /**
         * Called when APP entering foreground.
         * APP 转入前台
         */
         void onAppForeground();
    }

    public static final TraceLogger logger = new TraceLogger("AppStateController");

    /**
     * Double-checked locking: the second null check inside the lock stops two threads from both
     * creating an instance.
     */
    public static AppStateController getInstance() {
        if (sInstance == null) {
            synchronized (AppStateController.class) {
                if (sInstance == null) {
                    sInstance = new AppStateController();
                }
            }
        }
        return sInstance;
    }


    /**
     * 判断 App 是否运行在前台。
     *
     * @return 当前 APP 是否在前台
     */
    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        // Fills the info for the calling process. Both FOREGROUND and VISIBLE importance count as
        // foreground.
        ActivityManager.getMyMemoryState(myProcess);
        int importance = myProcess.importance;
        return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * There are no add or remove methods, so callers edit this list directly. Changing it during a
     * dispatch loop throws ConcurrentModificationException.
     */
    public final List<AppStateListener> listeners = new ArrayList<>();

    private AppStateController() {
        // Registering here ties the lifecycle subscription to the creation of the single instance.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // APP 进入前台
        logger.debug("==> onStart");

        for (AppStateListener listener : listeners) {
            listener.onAppForeground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // APP 进入后台
        logger.debug("==> onStop");

        for (AppStateListener listener : listeners) {
            listener.onAppBackground();
        }
    }
}
