package app.permission.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.applock.ui.activity.AppLockMainActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.model.PermissionGuideItem;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {
    private final String manufacturer = Build.MANUFACTURER;

    @After
    public void restoreMaker() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    private static Activity openGuide(String maker, int type) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BasePermissionUtil.getInstance().openPermissionGuide(host, new PermissionGuideItem(type));
        return host;
    }

    private static Dialog openDialog(Class<? extends FragmentActivity> cls, Intent intent, String tag) {
        FragmentActivity guide = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) guide.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText() + "|"
                + ((TextView) dialog.findViewById(R.id.tv_message_2)).getText();
    }

    /** Opens the app lock on the maker's phone and accepts its request for usage access, then for the float window. */
    private static AppLockMainActivity acceptAppLockRequests(String maker) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        AppLockMainActivity lock = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ((DialogFragment) lock.getSupportFragmentManager()
                .findFragmentByTag("GrantUsageAccessDialogFragment")).getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(lock).getNextStartedActivity();
        assertEquals(3, guide.getIntExtra("SayWhat", 0));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(lock).getNextStartedActivity().getAction());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        lock = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) lock.getSupportFragmentManager().findFragmentByTag("GrantFloatWindowDialogFragment"))
                .getDialog().findViewById(R.id.btn_positive).performClick();
        return lock;
    }

    private static void setUsageAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void xiaomiAppLockRequestsOpenTheSettingsThenTheMiuiOverlayGuide() {
        AppLockMainActivity lock = acceptAppLockRequests("Xiaomi");
        Intent settings = shadowOf(lock).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + lock.getPackageName(), settings.getDataString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent guide = shadowOf(lock).getNextStartedActivity();
        assertEquals(4, guide.getIntExtra("SayWhat", 0));
        assertTrue(messageOf(openDialog(CommonGuideDialogActivity.class, guide, "CommonGuideDialogFragment"))
                .contains("Turn on the switch for Alsato Cleaner"));
    }

    @Test
    public void oppoAutoStartOpensStartupManagerAndTheListGuide() {
        Activity host = openGuide("OPPO", 2);
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals("android.intent.action.startup_manager", shadowOf(host).getNextStartedActivity().getAction());

        assertEquals(3, guide.getIntExtra("SayWhat", 0));
        assertTrue(messageOf(openDialog(CommonGuideDialogActivity.class, guide, "CommonGuideDialogFragment"))
                .contains("Find Alsato Cleaner in the list and turn it on"));
    }

    @Test
    public void samsungBatteryGuideFollowsTheInstalledDeviceCare() {
        PackageInfo lool = new PackageInfo();
        lool.packageName = "com.samsung.android.lool";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(lool);
        app.main.core.lib.tools.app.holder.AppHolder.init(RuntimeEnvironment.getApplication());

        Activity host = openGuide("samsung", 3);
        assertEquals("com.samsung.android.sm.ui.battery.BatteryActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(80, shadowOf(host).getNextStartedActivity().getIntExtra("SayWhat", 0));
    }

    @Test
    public void otherMakersAppLockRequestsOpenTheStandardSettingsAndGuides() {
        AppLockMainActivity lock = acceptAppLockRequests("Google");
        assertEquals(4, shadowOf(lock).getNextStartedActivity().getIntExtra("SayWhat", 0));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(lock).getNextStartedActivity().getAction());
    }
}
