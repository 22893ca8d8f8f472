package com.alsato.boost.application.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alsato.boost.common.ConfigHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cleaner.core.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class CommonModuleTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallRecordsTheInstalledVersionButNotTheAgreement() {
        new CommonModule().onFreshInstall(context, 30107);

        assertEquals(30107, AppPrefs.getFreshInstallVersionCode(context));
        assertEquals(0, AppPrefs.getFirstOpenTime(context));
    }

    @Test
    public void eachUpgradeRecordsTheNewVersionAndCountsIt() {
        ConfigHost.setVersionCode(context, 30100);
        CommonModule module = new CommonModule();

        module.onUpgrade(context, 30100, 30105);
        module.onUpgrade(context, 30105, 30107);

        assertEquals(30107, ConfigHost.getVersionCode(context));
        assertEquals(2, ConfigHost.getVersioningCount(context));
        assertTrue(ConfigHost.getVersionUpdateTime(context) > 0);
    }
}
