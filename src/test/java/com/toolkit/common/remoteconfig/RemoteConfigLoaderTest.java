package com.toolkit.common.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.cleaner.core.common.AppPrefs;
import app.main.core.lib.tools.app.holder.AppHolder;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigLoaderTest {
    @Test
    public void loadTakesRemoteDefaultsOverTheAppsOwnAndSyncsTheUserChannels() {
        Context context = RuntimeEnvironment.getApplication();
        AppHolder.context = context;
        FirebaseApp.initializeApp(context);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> firebaseDefaults = new HashMap<>();
        firebaseDefaults.put("com_ConditionEnabled", false);
        remoteConfig.setDefaultsAsync(firebaseDefaults);
        RemoteConfigManager.sFirebaseRemoteConfig = remoteConfig;
        Map<String, Object> own = new HashMap<>();
        own.put("com_ConditionEnabled", true);
        own.put("com_VersionId", 0L);
        OwnConfigCallback ownConfig = new OwnConfigCallback(own);
        final boolean[] notified = {false};
        UserConfigCallback user = new UserConfigCallback(30107, null, "GooglePlay", "Store", 0, 0);
        ConfigCallbackAdapter adapter = new ConfigCallbackAdapter(ConfigSyncManager.getInstance(), user,
                new ConfigSyncManager.ConfigListener() {
                    @Override
                    public void onConfigLoaded() {
                        notified[0] = true;
                    }
                });

        new RemoteConfigLoader(ownConfig, adapter).load();

        assertEquals("false", ownConfig.getString("com_ConditionEnabled"));
        assertEquals("0", ownConfig.getString("com_VersionId"));
        assertEquals("Store", AppPrefs.configProxy.getString(context, "build_channel", null));
        assertEquals("GooglePlay", AppPrefs.configProxy.getString(context, "first_open_channel", null));
        assertTrue(notified[0]);
    }
}
