package com.welvelix.common.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.main.core.lib.tools.app.holder.AppHolder;
import app.remoteconfig.condition.ConfigEntry;
import app.remoteconfig.condition.ConfigKey;
import app.remoteconfig.condition.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {

    /** The version the remote config names, read the way the main screen reads it. */
    private static UpdateController.VersionInfo latestVersion() {
        ConfigEntry entry = RemoteConfig.getInstance().getEntry(new ConfigKey("com_AppUpdate"), null);
        UpdateController.VersionInfo versionInfo = new UpdateController.VersionInfo();
        versionInfo.versionCode = entry.getLong("LatestVersionCode", 0L);
        versionInfo.versionName = entry.getString("LatestVersionName", null);
        versionInfo.descriptions = UpdateController.readStringArray(entry, "LatestVersionDescription");
        return versionInfo;
    }

    @Test
    public void newerVersionInTheConfigShowsTheUpdateDialogUntilSkipped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppHolder.init(activity.getApplication());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("com_AppUpdate",
                "{\"LatestVersionCode\": 30200, \"LatestVersionName\": \"3.2.0\","
                        + " \"LatestVersionDescription\": [\"Faster junk scan\", \"Fewer ads for new users\"]}"));
        RemoteConfig.getInstance().init(activity);
        UpdateController controller = UpdateController.getInstance();
        controller.init(activity);

        controller.showUpdateIfNeeded(activity, activity, 30107, latestVersion());
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialogFragment dialog = (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        View view = dialog.getView();
        assertEquals("New version 3.2.0 is available", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((ListView) view.findViewById(R.id.lv_update)).getAdapter().getCount());

        view.findViewById(R.id.btn_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.showUpdateIfNeeded(activity, activity, 30107, latestVersion());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
    }

    @Test
    public void currentVersionShowsNoDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateController.VersionInfo versionInfo = new UpdateController.VersionInfo();
        versionInfo.versionCode = 30107;
        UpdateController.getInstance().init(activity);
        UpdateController.getInstance().showUpdateIfNeeded(activity, activity, 30107, versionInfo);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
    }
}
