package com.alsato.boost.gameboost.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cleaner.app.boost.business.GameBoostDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameBoostScheduledTaskTest {
    private static void install(Application app, String packageName, int category) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.category = category;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void installedGamesJoinTheListAndRemovedOnesLeaveIt() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.game", ApplicationInfo.CATEGORY_GAME);
        install(app, "com.example.notes", ApplicationInfo.CATEGORY_PRODUCTIVITY);
        GameBoostScheduledTask task = new GameBoostScheduledTask();
        // the boost database outlives one test's application, so count from what is there
        int before = GameBoostDataManager.getInstance(app).getWhitelist().size();

        task.onPackageAdded(app, "com.example.game");
        task.onPackageAdded(app, "com.example.notes");
        assertEquals(before + 1, GameBoostDataManager.getInstance(app).getWhitelist().size());

        task.onPackageRemoved(app, "com.example.game");
        assertEquals(before, GameBoostDataManager.getInstance(app).getWhitelist().size());
    }
}
