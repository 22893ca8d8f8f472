package com.alsato.boost.applock;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.applock.business.AppLockManager;
import com.welvelix.common.ui.view.dialpad.DialPadCell;
import com.welvelix.common.ui.view.dialpad.DialPadView;

import org.robolectric.RuntimeEnvironment;

import app.lock.screen.LockingScreenManager;
import app.suite.main.applock.db.AppLockDatabase;
import core.app.feature.lock.business.FingerprintHelper;
import lib.cleaner.app.applock.business.BreakInAlertManager;
import shared.cleaner.core.applock.monitor.MonitorEngine;

import java.util.function.BooleanSupplier;

/**
 * What the app lock tests share: installed apps, a clean lock state, waiting for background work,
 * and tapping keys and list rows.
 */
public class AppLockTestSupport {

    public static void reset() {
        AppLockManager.instance = null;
        AppLockDatabase.instance = null;
        BreakInAlertManager.instance = null;
        MonitorEngine.instance = null;
        LockingScreenManager.instance = null;
        FingerprintHelper.instance = null;
    }

    public static void installLauncherApp(String packageName, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.name = label;
        applicationInfo.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Runs the main looper until the condition holds, while background tasks finish. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Condition not met in time");
    }

    /** Taps the keypad: digits, and '#' for the check key. */
    public static void dial(DialPadView dialPad, String keys) {
        for (char key : keys.toCharArray()) {
            int code = key == '#' ? 256 : key - '0';
            findKey(dialPad, code).performClick();
        }
    }

    public static View findKey(ViewGroup group, int code) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DialPadCell && ((DialPadCell) child).getCode() == code) {
                return child;
            }
            if (child instanceof ViewGroup && !(child instanceof DialPadCell)) {
                View found = findKey((ViewGroup) child, code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    public static void clickRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(alsato.cleaner.boost.privacy.antivirus.mini.R.id.tv_name);
            if (name != null && text.contentEquals(name.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("No row shows " + text);
    }
}
