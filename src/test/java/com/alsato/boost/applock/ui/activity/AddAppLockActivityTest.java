package com.alsato.boost.applock.ui.activity;

import static com.alsato.boost.applock.AppLockTestSupport.clickRow;
import static com.alsato.boost.applock.AppLockTestSupport.installLauncherApp;
import static com.alsato.boost.applock.AppLockTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alsato.boost.applock.AppLockTestSupport;
import com.alsato.boost.applock.business.AppLockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import app.lock.model.AppLockItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AddAppLockActivityTest {

    @Before
    public void setUp() {
        AppLockTestSupport.reset();
        installLauncherApp("org.example.bank", "Bank");
        installLauncherApp("org.example.gallery", "Gallery");
    }

    @Test
    public void theTwoAppsPickedAreLocked() {
        final AddAppLockActivity activity = Robolectric.buildActivity(AddAppLockActivity.class).setup().get();
        waitUntil(() -> activity.mAppAdapter.getItemCount() > 0);
        assertFalse(activity.mSaveButton.isEnabled());

        clickRow(activity.findViewById(R.id.rv_apps), "Bank");
        clickRow(activity.findViewById(R.id.rv_apps), "Gallery");
        assertTrue(activity.mSaveButton.isEnabled());
        activity.mSaveButton.performClick();
        waitUntil(activity::isFinishing);

        Set<String> locked = new HashSet<>();
        for (AppLockItem item : AppLockManager.getInstance(RuntimeEnvironment.getApplication()).getLockedApps()) {
            locked.add(item.packageName);
        }
        assertEquals(new HashSet<>(Arrays.asList("org.example.bank", "org.example.gallery")), locked);
    }
}
