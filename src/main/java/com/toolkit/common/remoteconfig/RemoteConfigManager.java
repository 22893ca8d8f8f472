package com.toolkit.common.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.toolkit.common.AppLog;

/**
 * Start-up of the Firebase remote config: the application sets it up, then every fetch that
 * activates new values loads the app's config again through the callback. When no fetch has
 * brought values yet, the first fetch that ends loads the config from the defaults.
 */
public class RemoteConfigManager {
    public static final AppLog gDebug = new AppLog("RemoteConfigManager");

    public interface Callback {
        void load();
    }

    public static boolean sCheckVersionId;
    public static Callback sCallback;
    public static FirebaseRemoteConfig sFirebaseRemoteConfig;
    public static boolean sInited;
    public static boolean sCallbackInvoked;
    public static boolean sReady;

    public static void invokeCallback() {
        Callback callback = sCallback;
        if (callback != null) {
            callback.load();
            sCallbackInvoked = true;
        }
    }

    public static void refresh() {
        FirebaseRemoteConfig remoteConfig = sFirebaseRemoteConfig;
        if (remoteConfig == null) {
            gDebug.w("Remote config is not set up, no refresh");
            return;
        }
        remoteConfig.fetchAndActivate().addOnCompleteListener(new FetchResultListener());
    }

    public static void notifyReady() {
        sReady = true;
        gDebug.d("Remote config ready, config loaded: " + sCallbackInvoked);
    }

    public static class FetchResultListener implements OnCompleteListener<Boolean> {
        @Override
        public void onComplete(@NonNull Task<Boolean> task) {
            boolean activated = task.isSuccessful() && Boolean.TRUE.equals(task.getResult());
            gDebug.d("Fetch ended, successful: " + task.isSuccessful() + ", activated: " + activated);
            if (activated || !sCallbackInvoked) {
                invokeCallback();
            }
        }
    }
}
