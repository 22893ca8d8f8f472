package com.alsato.boost.common;

import android.content.Context;
import android.os.Build;

import com.alsato.boost.notificationclean.NotificationCleanManager;
import com.alsato.boost.toolbar.ToolbarConfig;
import com.toolkit.common.feature.FeatureRegistry;

import app.remoteconfig.condition.RemoteConfig;

/**
 * The app's switchable features and its limited mode. In limited mode, which the remote config
 * turns on, the notification cleaner and the background main service stay off.
 */
public class AppFlags {
    public static final int FEATURE_NOTIFICATION_CLEAN = 1;
    public static final int FEATURE_TOOLBAR = 2;
    public static final int FEATURE_MAIN_SERVICE = 3;
    public static final int[] FEATURE_IDS = {FEATURE_NOTIFICATION_CLEAN, FEATURE_TOOLBAR, FEATURE_MAIN_SERVICE};

    public static boolean isLimitedMode(Context context) {
        return RemoteConfig.getInstance().getBoolean("app", "LimitedMode", false);
    }

    public static class Provider implements FeatureRegistry.Provider {
        public final Context context;

        public Provider(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public int[] getFeatureIds() {
            return FEATURE_IDS;
        }

        @Override
        public boolean isEnabled(int featureId) {
            switch (featureId) {
                case FEATURE_NOTIFICATION_CLEAN:
                    return !isLimitedMode(context) && NotificationCleanManager.getInstance(context).configHelper.isEnabled();
                case FEATURE_TOOLBAR:
                    return ToolbarConfig.isToolbarEnabled(context);
                case FEATURE_MAIN_SERVICE:
                    return Build.VERSION.SDK_INT <= 24 && !ToolbarConfig.isToolbarEnabled(context) && !isLimitedMode(context);
                default:
                    return false;
            }
        }

        @Override
        public Object getFeature(int featureId) {
            switch (featureId) {
                case FEATURE_NOTIFICATION_CLEAN:
                    return "NotificationClean";
                case FEATURE_TOOLBAR:
                    return "Toolbar";
                case FEATURE_MAIN_SERVICE:
                    return "MainService";
                default:
                    return null;
            }
        }
    }
}
