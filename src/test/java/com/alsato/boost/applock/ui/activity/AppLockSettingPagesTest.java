package com.alsato.boost.applock.ui.activity;

import static com.alsato.boost.applock.AppLockTestSupport.installLauncherApp;
import static com.alsato.boost.applock.AppLockTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alsato.boost.applock.AppLockTestSupport;
import com.alsato.boost.applock.config.AppLockConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.cleaner.app.applock.business.BreakInAlertManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppLockSettingPagesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppLockTestSupport.reset();
        installLauncherApp("org.example.bank", "Bank");
    }

    @Test
    public void disguisePageShowsTheSavedSettingAndLeavesItOff() {
        DisguiseLockActivity activity = Robolectric.buildActivity(DisguiseLockActivity.class).setup().get();
        waitUntil(() -> activity.adapter.items != null);

        assertFalse(activity.toggleButton.isToggleOn);
        assertFalse(AppLockConfig.isDisguiseEnabled(context));
    }

    @Test
    public void breakInAlertsCanBeEditedOnceThereAreAny() {
        BreakInAlertManager.getInstance(context).saveReport("org.example.bank", 1, "8888", 1000L,
                new File(context.getFilesDir(), "break_in.jpg").getPath());

        BreakInAlertListActivity activity = Robolectric.buildActivity(BreakInAlertListActivity.class).setup().get();
        waitUntil(() -> activity.adapter.getItemCount() > 0);

        assertTrue(activity.editMenuItem.visible);
    }
}
