package com.alsato.boost.main.business;

import android.app.Activity;
import android.content.Intent;

import com.alsato.boost.antivirus.ui.activity.PrepareScanVirusActivity;
import com.alsato.boost.applock.ui.activity.AppLockEntryActivity;
import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;
import com.alsato.boost.batteryinfo.ui.activity.BatteryInfoMainActivity;
import com.alsato.boost.batterysaver.ui.activity.BatterySaverLandingActivity;
import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;
import com.alsato.boost.callassistant.ui.activity.CallAssistantMainActivity;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerActivity;
import com.alsato.boost.cpucooler.ui.activity.CpuCoolerActivity;
import com.alsato.boost.cysarel.ui.activity.CysaRelActivity;
import com.alsato.boost.devicestatus.ui.activity.DeviceStatusActivity;
import com.alsato.boost.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import com.alsato.boost.emptyfolder.ui.activity.EmptyFolderMainActivity;
import com.alsato.boost.gameboost.ui.activity.GameBoostMainActivity;
import com.alsato.boost.main.ui.view.MainFeatures;
import com.alsato.boost.mireria.ui.activity.PrepareScanJunkActivity;
import com.alsato.boost.networkanalysis.ui.activity.NetworkAnalysisMainActivity;
import com.alsato.boost.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import com.alsato.boost.networktraffic.ui.activity.NetworkTrafficMainActivity;
import com.alsato.boost.notificationclean.ui.activity.NotificationCleanMainActivity;
import com.alsato.boost.permissionmanager.ui.activity.PermissionManagerMainActivity;
import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;
import com.alsato.boost.screencheck.ui.activity.ScreenCheckActivity;
import com.alsato.boost.screenshotclean.ui.activity.ScreenshotMainActivity;
import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;
import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import com.alsato.boost.wifisecurity.ui.activity.WifiSecurityMainActivity;

import com.toolkit.common.tracker.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a feature's entry screen by its {@link MainFeatures} id.
 */
public class FeatureOpener {

    public static Class<? extends Activity> getEntryActivity(int featureId) {
        switch (featureId) {
            case MainFeatures.JUNK_CLEAN:
                return PrepareScanJunkActivity.class;
            case MainFeatures.PHONE_BOOST:
                return ScanMemoryActivity.class;
            case MainFeatures.CPU_COOLER:
                return CpuCoolerActivity.class;
            case MainFeatures.BATTERY_SAVER:
                return BatterySaverLandingActivity.class;
            case MainFeatures.APP_LOCK:
                return AppLockEntryActivity.class;
            case MainFeatures.GAME_BOOST:
                return GameBoostMainActivity.class;
            case MainFeatures.APP_MANAGER:
                return AppManagerActivity.class;
            case MainFeatures.BIG_FILES:
                return ScanBigFilesActivity.class;
            case MainFeatures.DUPLICATE_FILES:
                return DuplicateFilesMainActivity.class;
            case MainFeatures.NOTIFICATION_CLEAN:
                return NotificationCleanMainActivity.class;
            case MainFeatures.WHATSAPP_CLEANER:
                return WhatsAppCleanerMainActivity.class;
            case MainFeatures.EMPTY_FOLDER:
                return EmptyFolderMainActivity.class;
            case MainFeatures.CLIPBOARD_MANAGER:
                return ClipboardManagerActivity.class;
            case MainFeatures.SECURE_BROWSER:
                return WebBrowserActivity.class;
            case MainFeatures.ANTIVIRUS:
                return PrepareScanVirusActivity.class;
            case MainFeatures.CALL_ASSISTANT:
                return CallAssistantMainActivity.class;
            case MainFeatures.PERMISSION_MANAGER:
                return PermissionManagerMainActivity.class;
            case MainFeatures.NETWORK_TRAFFIC:
                return NetworkTrafficMainActivity.class;
            case MainFeatures.WIFI_SECURITY:
                return WifiSecurityMainActivity.class;
            case MainFeatures.APP_DIARY:
                return CysaRelActivity.class;
            case MainFeatures.DEVICE_STATUS:
                return DeviceStatusActivity.class;
            case MainFeatures.BATTERY_INFO:
                return BatteryInfoMainActivity.class;
            case MainFeatures.NETWORK_ANALYSIS:
                return NetworkAnalysisMainActivity.class;
            case MainFeatures.NETWORK_SPEED_TEST:
                return NetworkSpeedTestMainActivity.class;
            case MainFeatures.SCREENSHOT_CLEANER:
                return ScreenshotMainActivity.class;
            case MainFeatures.SCREEN_CHECK:
                return ScreenCheckActivity.class;
            default:
                return null;
        }
    }

    public static boolean open(Activity activity, int featureId, String source) {
        Class<? extends Activity> target = getEntryActivity(featureId);
        if (target == null) {
            return false;
        }
        Intent intent = new Intent(activity, target);
        intent.putExtra("source", source);
        activity.startActivity(intent);
        Map<String, Object> params = new HashMap<>();
        params.put("feature", featureId);
        params.put("source", source);
        Analytics.getInstance().logEvent("open_feature", params);
        return true;
    }
}
