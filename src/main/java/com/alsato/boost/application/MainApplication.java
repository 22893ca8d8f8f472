/*
 * Boots the application in two stages. attachBaseContext installs MultiDex and registers a fixed
 * tag string for each of many classes with AppLog. onCreate then runs in every process: it sets up
 * Firebase with Crashlytics, the default EventBus, logging and the analytics trackers. Only when
 * the process name equals the package name does it go on to initApp and then call
 * onApplicationCreated on each module. initApp builds the module list, handles fresh install and
 * upgrade, and wires remote config. It also starts the monitors, receivers, timers and WorkManager
 * jobs. Later steps rely on state set by earlier ones, such as the Crashlytics handler and the
 * installed default EventBus.
 */
package com.alsato.boost.application;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.alsato.boost.EventBusIndex;
import com.alsato.boost.antivirus.business.AntivirusScheduledTask;
import com.alsato.boost.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import com.alsato.boost.antivirus.ui.presenter.AntivirusAppsPresenter;
import com.alsato.boost.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;
import com.alsato.boost.antivirus.ui.presenter.AntivirusMainPresenter;
import com.alsato.boost.application.module.AppModule;
import com.alsato.boost.application.module.CommonModule;
import com.alsato.boost.application.module.ExtraModule;
import com.alsato.boost.application.module.MainModule;
import com.alsato.boost.application.module.ToolsModule;
import com.alsato.boost.applock.AppLockController;
import com.alsato.boost.applock.business.lockingscreen.AppLockingActivity;
import com.alsato.boost.applock.business.lockingscreen.FingerprintActivity;
import com.alsato.boost.applock.config.AppLockConfig;
import com.alsato.boost.applock.config.ConfigChangeController;
import com.alsato.boost.applock.service.AppLockMonitorService;
import com.alsato.boost.applock.service.CleanLockedAppDBJobIntentService;
import com.alsato.boost.applock.ui.activity.AddAppLockActivity;
import com.alsato.boost.applock.ui.activity.AppLockEntryActivity;
import com.alsato.boost.applock.ui.activity.AppLockMainActivity;
import com.alsato.boost.applock.ui.activity.AppLockSettingsActivity;
import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;
import com.alsato.boost.applock.ui.activity.ChooseLockPatternActivity;
import com.alsato.boost.applock.ui.activity.ChooseLockPinActivity;
import com.alsato.boost.applock.ui.activity.InitAppLockActivity;
import app.lock.ui.adapter.BreakInAlertAdapter;
import com.alsato.boost.applock.ui.presenter.DisguiseLockPresenter;
import com.alsato.boost.applock.ui.view.PatternLockViewFixed;
import com.alsato.boost.appmanager.ui.presenter.AppManagerPresenter;
import com.alsato.boost.batterysaver.BatteryManagerHelper;
import com.alsato.boost.batterysaver.business.BatteryMonitor;
import com.alsato.boost.batterysaver.business.BatteryStatTimerTask;
import com.alsato.boost.batterysaver.business.BatteryUsageTimerTask;
import com.alsato.boost.batterysaver.ui.presenter.HibernateAppPresenter;
import com.alsato.boost.bigfiles.ui.presenter.ScanBigFilesPresenter;
import com.alsato.boost.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import com.alsato.boost.common.AnalyticsHelper;
import com.alsato.boost.common.AppFlags;
import com.alsato.boost.common.ChannelInfo;
import com.alsato.boost.common.ConfigHost;
import com.alsato.boost.common.EventSubscriber;
import com.alsato.boost.common.LocalStatisticsManager;
import com.alsato.boost.common.NativeLibHelper;
import com.alsato.boost.common.UserPresentMonitor;
import com.alsato.boost.common.monitor.MonitorListenerRegistry;
import com.alsato.boost.common.monitor.PackageChangedReceiver;
import com.alsato.boost.common.monitor.TaskQueue;
import com.alsato.boost.common.region.business.RegionController;
import com.alsato.boost.common.region.business.data.RegionConfig;
import app.util.RegionHelper;
import com.alsato.boost.common.util.AppInfoUtils;
import com.alsato.boost.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;
import com.alsato.boost.emptyfolder.ui.presenter.EmptyFolderMainPresenter;
import com.alsato.boost.gameboost.business.GameBoostScheduledTask;
import com.alsato.boost.gameboost.ui.activity.AddGameActivity;
import com.alsato.boost.gameboost.ui.activity.RemoveGameActivity;
import com.alsato.boost.gameboost.ui.presenter.AddGamePresenter;
import com.alsato.boost.gameboost.ui.presenter.GameBoostMainPresenter;
import com.alsato.boost.gameboost.ui.presenter.RemoveGamePresenter;
import com.alsato.boost.mireria.business.MireRiaScheduledTask;
import com.alsato.boost.mireria.service.CleanPackageToNameDBJobIntentService;
import com.alsato.boost.mireria.ui.presenter.MireRiaDeveloperPresenter;
import com.alsato.boost.mireria.ui.presenter.PrepareScanJunkPresenter;
import com.alsato.boost.mireria.ui.presenter.ScanJunkPresenter;
import com.alsato.boost.main.business.KAWorker;
import com.alsato.boost.main.service.AppNotificationListenerService;
import com.alsato.boost.main.service.MainService;
import com.alsato.boost.main.ui.activity.NotificationSettingActivity;
import com.alsato.boost.main.ui.activity.PrivacyPolicyActivity;
import com.alsato.boost.main.ui.presenter.MainPresenter;
import com.alsato.boost.main.ui.presenter.SettingsPresenter;
import com.alsato.boost.networkanalysis.NetworkAnalysisManager;
import com.alsato.boost.networkanalysis.business.NetworkMonitor;
import com.alsato.boost.networkanalysis.business.NetworkMonitorListener;
import com.alsato.boost.networkanalysis.ui.activity.NetworkAnalysisMainActivity;
import com.alsato.boost.networkanalysis.ui.presenter.NetworkAnalysisMainPresenter;
import com.alsato.boost.notificationclean.NotificationCleanManager;
import com.alsato.boost.notificationclean.business.NotificationCleanScheduledTask;
import com.alsato.boost.notificationclean.ui.activity.NotificationCleanGuideActivity;
import com.alsato.boost.notificationclean.ui.activity.NotificationCleanSettingActivity;
import com.alsato.boost.notificationclean.ui.presenter.NotificationCleanMainPresenter;
import com.alsato.boost.notificationclean.ui.presenter.NotificationCleanSettingPresenter;
import com.alsato.boost.phoneboost.MemoryUsageManager;
import com.alsato.boost.phoneboost.monitor.MemoryMonitor;
import com.alsato.boost.phoneboost.monitor.MemoryMonitorListener;
import com.alsato.boost.phoneboost.ui.activity.PhoneBoostAddWhiteListActivity;
import com.alsato.boost.phoneboost.ui.presenter.CleanMemoryPresenter;
import com.alsato.boost.phoneboost.ui.presenter.PhoneBoostAddWhiteListPresenter;
import com.alsato.boost.phoneboost.ui.presenter.PhoneBoostWhiteListMainPresenter;
import com.alsato.boost.phoneboost.ui.presenter.ScanMemoryPresenter;
import com.alsato.boost.phonesecurity.PhoneSecurityManager;
import com.alsato.boost.phonesecurity.config.PhoneSecurityConfig;
import com.alsato.boost.scheduler.receiver.TimeTickReceiver;
import com.alsato.boost.securebrowser.service.ClearWebBrowserHistoriesService;
import com.alsato.boost.securebrowser.ui.activity.WebBrowserBookmarkActivity;
import com.alsato.boost.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;
import com.alsato.boost.securebrowser.ui.presenter.WebBrowserPresenter;
import com.alsato.boost.securebrowser.ui.view.BrowserBottomBar;
import com.alsato.boost.similarphoto.service.CleanPhotoRecycleBinJobIntentService;
import com.alsato.boost.similarphoto.ui.activity.PhotoRecycleBinActivity;
import com.alsato.boost.similarphoto.ui.activity.SimilarPhotoImageViewActivity;
import com.alsato.boost.similarphoto.ui.presenter.PhotoRecycleBinPresenter;
import com.alsato.boost.similarphoto.ui.presenter.SimilarPhotoMainPresenter;
import com.alsato.boost.sync.AccountSyncHelper;
import com.alsato.boost.toolbar.CallBlockInitTask;
import com.alsato.boost.toolbar.CallBlockManager;
import com.alsato.boost.toolbar.ToolbarConfig;
import com.alsato.boost.toolbar.service.ToolbarService;
import com.alsato.boost.whatsappcleaner.ui.activity.FileRecycleBinActivity;
import com.alsato.boost.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;
import com.alsato.boost.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;
import com.alsato.boost.whatsappcleaner.ui.presenter.WhatsAppCleanerMainPresenter;
import com.alsato.boost.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import com.toolkit.common.AppLog;
import com.toolkit.common.BaseApplication;
import com.welvelix.common.CrashReporter;
import com.toolkit.common.DeviceIdUtils;
import com.toolkit.common.LogPrinterFactory;
import com.toolkit.common.PeriodicTask;
import com.toolkit.common.PeriodicTaskScheduler;
import com.toolkit.common.encode.EncodeUtils;
import com.toolkit.common.feature.FeatureManager;
import com.toolkit.common.feature.FeatureRegistry;
import com.toolkit.common.feature.FeatureStore;
import com.toolkit.common.purchase.PurchaseConfig;
import com.toolkit.common.remoteconfig.ConfigCallbackAdapter;
import com.toolkit.common.remoteconfig.ConfigRefreshTask;
import com.toolkit.common.remoteconfig.ConfigSyncManager;
import com.toolkit.common.remoteconfig.FetchCompleteListener;
import com.toolkit.common.remoteconfig.InstallReferrerListener;
import com.toolkit.common.remoteconfig.InstallSourceRecorder;
import com.toolkit.common.remoteconfig.InstallSourceStore;
import com.toolkit.common.remoteconfig.OwnConfigCallback;
import com.toolkit.common.remoteconfig.RemoteConfigLoader;
import com.toolkit.common.remoteconfig.RemoteConfigManager;
import com.toolkit.common.remoteconfig.UserConfigCallback;
import com.toolkit.common.tracker.EasyTracker;
import com.toolkit.common.tracker.FirstOpenEventTask;
import com.toolkit.common.tracker.handler.FirebaseTrackHandler;
import com.toolkit.common.tracker.handler.LocalTrackHandler;
import com.toolkit.common.tracker.handler.TrackHandler;
import com.toolkit.common.util.ProcessUtils;
import app.file.util.ServiceStarter;
import app.main.core.lib.tools.app.holder.AppHolder;
import app.push.PushManager;
import app.push.TokenCompleteListener;
import app.push.TokenFailureListener;
import com.toolkit.license.business.InitParamsCallback;
import com.toolkit.license.business.PurchaseManager;
import com.toolkit.license.business.StoreConfig;


import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.EventBusException;

public class MainApplication extends BaseApplication {
    /**
     * Shared logger for this class; onCreate replaces it with a new instance after the global
     * AppLog settings are applied.
     */
    public static AppLog gDebug = new AppLog("MainApplication");
    /**
     * Stays null until initApp fills it. Processes other than the main one never call initApp, so
     * they never get a module list.
     */
    public List<AppModule> modules;
    /**
     * Anonymous callback with no overrides. initApp stores it in PurchaseConfig, and it must be
     * non-null there or initApp throws before any module is built.
     */
    public final InitParamsCallback initParamsCallback = new InitParamsCallback() {
    };

    /**
     * Returns the lowercase hex form of the first signing certificate of the fixed package name.
     * It returns null if the lookup or encoding throws, or if the encoder returns null.
     */
    public static String getSig(Context context) {
        try {
            // The lint warning about requesting signatures is suppressed here. Only the first
            // element of the returned signatures array is read below.
            @SuppressLint("PackageManagerGetSignatures") PackageInfo pi = context.getPackageManager().getPackageInfo("alsato.cleaner.boost.privacy.antivirus.mini", PackageManager.GET_SIGNATURES);
            // An empty signatures array makes this index throw. The catch below then logs the
            // error and the method returns null.
            String signature = EncodeUtils.toHexString(pi.signatures[0].toByteArray());
            if (signature != null) {
                return signature.toLowerCase();
            }
        } catch (Exception e1) {
            // Every failure is swallowed after logging, so callers must handle a null result
            // rather than an exception.
            gDebug.e(null, e1);
        }

        return null;
    }

    /**
     * Runs before onCreate. The tags are therefore registered before any listed class can log
     * during startup.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after super so classes kept in secondary dex files can be loaded. That
        // includes those referenced by the class literals below on older runtimes.
        MultiDex.install(this);

        // Register the log tags of classes
        AppLog.sClassTags.put(app.file.util.FileUtils.class, "37060103");
        // Each call pairs one class with a fixed tag string that AppLog uses when that class logs.
        // The strings are opaque and are kept exactly as written.
        AppLog.sClassTags.put(utils.AndroidUtils.class, "210603010A131F0B1C");
        AppLog.sClassTags.put(CrashReporter.class, "3307060A342404061C070826131F041C");
        AppLog.sClassTags.put(com.velvotra.core.AppStateController.class, "33071D013E0326080003303E141D142A17013C1202081D");
        AppLog.sClassTags.put(app.permission.oem.VivoPermissionUtil.class, "3106190B0F02040A061C17360818321B0608");
        AppLog.sClassTags.put(app.permission.oem.MiuiPermissionUtil.class, "2A061A0D0F02040A061C17360818321B0608");
        AppLog.sClassTags.put(RuntimePermissionRequestActivity.class, "351A0110360A13370A1D093614050E0001363A1603021C1B253C131F11061B1D");
        AppLog.sClassTags.put(RuntimePermissionGuideActivity.class, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316");
        AppLog.sClassTags.put(lib.framework.core.permission.runtime.RuntimePermissionHelper.class, "351A0110360A13370A1D093614050E00012C3A0B06021D");
        AppLog.sClassTags.put(lib.app.core.diary.business.AppDiaryController.class, "261F1F203606041E2C000A2B15190B030A16");
        AppLog.sClassTags.put(ScanBigFilesPresenter.class, "340C0E0A1D0E11210603012C3704021C0A0A2B0204");
        AppLog.sClassTags.put(AppManagerPresenter.class, "261F1F293E0917000A1D342D020502011B012D");
        // The app lock screens, presenters, views, controllers, database access and services are
        // tagged from here on. Each class gets its own entry, and the order of the calls carries
        // no meaning.
        AppLog.sClassTags.put(AppLockEntryActivity.class, "2400010236151B2B000C0F1E04020E19061026");
        AppLog.sClassTags.put(com.alsato.boost.applock.ui.activity.AppLockSecureBaseActivity.class, "261F1F2830041D340A0C112D0234061C0A253C131F11061B1D");
        AppLog.sClassTags.put(ChooseLockPinActivity.class, "2407000B2C023A080C0434360937041B061236130F");
        AppLog.sClassTags.put(AddAppLockActivity.class, "260B0B252F173A080C04253C131F11061B1D");
        AppLog.sClassTags.put(AppLockSettingsActivity.class, "261F1F2830041D340A1B10360911142E0C1036111F1316");
        AppLog.sClassTags.put(BreakInAlertListActivity.class, "251D0A05342E1826030A162B2B1F141B2E072B0E000E1B16");
        AppLog.sClassTags.put(InitAppLockActivity.class, "2E0106101E17062B000C0F1E04020E19061026");
        AppLog.sClassTags.put(ChooseLockPatternActivity.class, "2407000B2C023A080C04343E1302021D01253C131F11061B1D");
        AppLog.sClassTags.put(AppLockMainActivity.class, "261F1F2830041D2A0E060A1E04020E19061026");
        AppLog.sClassTags.put(DisguiseLockPresenter.class, "23061C032A0E0502230007343704021C0A0A2B0204");
        AppLog.sClassTags.put(BreakInAlertAdapter.class, "251D0A05342E1826030A162B22120E1B230D2C1337030E1F103A15");
        AppLog.sClassTags.put(com.alsato.boost.applock.ui.fragment.AppLockAppListFragment.class, "261F1F2830041D261F1F28361402211D0E0332021813");
        AppLog.sClassTags.put(com.alsato.boost.applock.ui.view.LockingView.class, "2B000C0F36091131060A13");
        AppLog.sClassTags.put(PatternLockViewFixed.class, "370E1B103A15182B000C0F090E131029061C3A03");
        AppLog.sClassTags.put(ConfigChangeController.class, "240001023600350F0E01033A2419091B1D0B330B1315");
        AppLog.sClassTags.put(AppLockingActivity.class, "261F1F2830041D0E0108253C131F11061B1D");
        AppLog.sClassTags.put(app.lock.screen.FloatWindowLockingScreen.class, "210300052B301F090B00131308150C0601030C0404020A01");
        AppLog.sClassTags.put(FingerprintActivity.class, "210601033A1506150601101E04020E19061026");
        AppLog.sClassTags.put(app.lock.screen.ActivityLockingScreen.class, "260C1B0D290E021E230007340E18003C0C163A0218");
        AppLog.sClassTags.put(com.alsato.boost.applock.business.capture.CaptureController.class, "37070010302F130B1F");
        AppLog.sClassTags.put(com.alsato.boost.applock.business.PasswordHelper.class, "37A59C0CCC1FFB6CC20A1FCB01");
        AppLog.sClassTags.put(com.alsato.boost.applock.db.LockedAppDao.class, "2B000C0F3A0337171F1C203E08");
        AppLog.sClassTags.put(AppLockController.class, "261F1F2830041D2A0E0105380204");
        AppLog.sClassTags.put(CleanLockedAppDBJobIntentService.class, "24030A05312B1904040A001E1706232D250B3D2E18130A01100C020411060C01");
        AppLog.sClassTags.put(AppLockMonitorService.class, "261F1F2830041D2A00010D2B0804340A1D12360413");
        AppLog.sClassTags.put(com.alsato.boost.applock.service.LockMonitorController.class, "261F1F2830041D3707000A3A24170B033D013C021F110A1D");
        // Clipboard, messenger cleaner and similar-photo classes follow. Each one, including
        // adapters and job services, needs its own tag to be covered.
        AppLog.sClassTags.put(ClipboardManagerPresenter.class, "240306143D0817150B2205310611021D3F163A1413091B0A16");
        AppLog.sClassTags.put(FileRecycleBinActivity.class, "210603010D02151E0C03011D0E18260C1B0D290E021E");
        AppLog.sClassTags.put(WhatsAppCleanerMainPresenter.class, "30070E102C2606172C03013E091315220E0D313704021C0A0A2B0204");
        AppLog.sClassTags.put(FileRecycleBinPresenter.class, "210603010D02151E0C03011D0E18371D0A173A0902021D");
        AppLog.sClassTags.put(WhatsAppCleanerJunkMessagePresenter.class, "30070E102C2606172C03013E091315251A0A342A13141C0E033A3704021C0A0A2B0204");
        AppLog.sClassTags.put(com.alsato.boost.whatsappcleaner.ui.adapter.WhatsAppImageVideoAdapter.class, "30070E102C2606172602053802200E0B0A0B1E0317171B0A16");
        AppLog.sClassTags.put(com.alsato.boost.whatsappcleaner.ui.adapter.WhatsAppMessageAdapter.class, "30070E102C260617220A172C0611022E0B052F131315");
        AppLog.sClassTags.put(CleanFileRecycleBinJobIntentService.class, "24030A0531351304160C083A251F092906083A2D19052601103A0902340A1D12360413");
        AppLog.sClassTags.put(com.alsato.boost.whatsappcleaner.business.FileRecycleBinController.class, "210603010D02151E0C03011D0E18240001102D081A0B0A1D");
        AppLog.sClassTags.put(com.alsato.boost.whatsappcleaner.business.WhatsAppCleanerController.class, "30070E102C2606172C03013E0913152C000A2B15190B030A16");
        AppLog.sClassTags.put(com.alsato.boost.whatsappcleaner.business.task.FileScanTask.class, "24030A0531211F0B0A2E17260915330E1C0F");
        AppLog.sClassTags.put(com.alsato.boost.whatsappcleaner.db.RecycleBinDao.class, "210603010D02151E0C03011D0E18230E00");
        AppLog.sClassTags.put(SimilarPhotoImageViewActivity.class, "3406020D33060437070010302E1B06080A32360201260C1B0D290E021E");
        AppLog.sClassTags.put(PhotoRecycleBinActivity.class, "3707001030351304160C083A251F092E0C1036111F1316");
        AppLog.sClassTags.put(PhotoRecycleBinPresenter.class, "3707001030351304160C083A251F093F1D012C0218130A1D");
        AppLog.sClassTags.put(SimilarPhotoMainPresenter.class, "3406020D33060437070010302A170E013F163A1413091B0A16");
        AppLog.sClassTags.put(com.alsato.boost.similarphoto.business.PhotoRecycleBinController.class, "3707001030351304160C083A251F092C000A2B15190B030A16");
        AppLog.sClassTags.put(com.alsato.boost.similarphoto.business.SimilarPhotoFinder.class, "3406020D330604370700103014300E010B012D");
        AppLog.sClassTags.put(com.alsato.boost.similarphoto.db.PhotoRecycleBinDao.class, "3707001030351304160C083A251F092B0E0B");
        AppLog.sClassTags.put(CleanPhotoRecycleBinJobIntentService.class, "24030A0531371E081B00363A040F04030A2636093C080D260A2B0218133C0A16290E1502");
        // The phone-boost whitelist and memory classes follow, then the antivirus screens,
        // presenters and scanner.
        AppLog.sClassTags.put(PhoneBoostAddWhiteListActivity.class, "3707000A3A2519081C1B253B03210F061B01130E05132E0C1036111F1316");
        AppLog.sClassTags.put(PhoneBoostWhiteListMainPresenter.class, "3707000A3A2519081C1B33370E02022306172B2A170E013F163A1413091B0A16");
        AppLog.sClassTags.put(CleanMemoryPresenter.class, "24030A05312A130A001D1D0F1513140A01103A15");
        AppLog.sClassTags.put(PhoneBoostAddWhiteListPresenter.class, "3707000A3A2519081C1B253B03210F061B01130E05133F1D012C0218130A1D");
        AppLog.sClassTags.put(ScanMemoryPresenter.class, "340C0E0A12021B081D16342D020502011B012D");
        AppLog.sClassTags.put(MemoryMonitor.class, "3707000A3A2519081C1B27300902150003083A15");
        AppLog.sClassTags.put(RealtimeVirusDetectedActivity.class, "350A0E082B0E1B023906162A1432021B0A072B0212260C1B0D290E021E");
        AppLog.sClassTags.put(AntivirusIgnoreListMainPresenter.class, "26011B0D290E04121C2603310804022306172B2A170E013F163A1413091B0A16");
        AppLog.sClassTags.put(AntivirusMainPresenter.class, "26011B0D290E04121C2205360926150A1C0131131315");
        AppLog.sClassTags.put(AntivirusAppsPresenter.class, "26011B0D290E04121C3C0D31001A022E1F140F1513140A01103A15");
        AppLog.sClassTags.put(com.alsato.boost.antivirus.ui.adapter.ThreatListAdapter.class, "33071D013E1305350A1C1133133F130A02253B0606130A1D");
        AppLog.sClassTags.put(AntivirusScheduledTask.class, "26011B0D290E04121C3F053C0C17000A2A123A09022B061C103A091315");
        AppLog.sClassTags.put(com.alsato.boost.antivirus.business.VirusScanner.class, "33071D013E1325040E010A3A15");
        AppLog.sClassTags.put(CallBlockManager.class, "330000083D06042A0E0105380204");
        // The junk-scan presenters, the scheduled task, the finder and the cleanup service follow.
        // The classes here come from several package trees and are all keyed by class literal.
        AppLog.sClassTags.put(PrepareScanJunkPresenter.class, "371D0A143E1513340C0E0A1512180C3F1D012C0218130A1D");
        AppLog.sClassTags.put(ScanJunkPresenter.class, "340C0E0A1512180C3F1D012C0218130A1D");
        AppLog.sClassTags.put(MireRiaDeveloperPresenter.class, "2D1A010F1C0B1306012B0129021A081F0A160F1513140A01103A15");
        AppLog.sClassTags.put(MireRiaScheduledTask.class, "2D1A010F1C0B1306013F053C0C17000A2A123A09022B061C103A091315");
        AppLog.sClassTags.put(shared.boost.app.junk.scan.JunkFinder.class, "2D1A010F190E18030A1D");
        AppLog.sClassTags.put(CleanPackageToNameDBJobIntentService.class, "24030A0531371704040E033A3319290E02011B253C080D260A2B0218133C0A16290E1502");
        AppLog.sClassTags.put(com.alsato.boost.emptyfolder.ui.activity.sd.EFCBaseWithProfileIdActivity.class, "22292C263E141330061B0C0F151901060301160337041B061236130F");
        AppLog.sClassTags.put(EmptyFolderMainPresenter.class, "22021F102621190B0B0A1612061F093F1D012C0218130A1D");
        // Shared helpers and base activities are tagged, along with the region, battery,
        // task-result and native-library helpers.
        AppLog.sClassTags.put(AnalyticsHelper.class, "260B05112C133E02031F012D");
        AppLog.sClassTags.put(com.alsato.boost.common.ui.activity.BaseScanActivity.class, "250E1C010C0417092E0C1036111F1316");
        AppLog.sClassTags.put(com.alsato.boost.common.ui.activity.PerformCleanActivity.class, "370A1D0230151B24030A053126151306190D2B1E");
        AppLog.sClassTags.put(RegionConfig.class, "3323390D2D1205340C0E0A310204");
        AppLog.sClassTags.put(app.util.BatteryUtils.class, "250E1B103A150F321B06082C");
        AppLog.sClassTags.put(AppInfoUtils.class, "261F1F312B0E1A14");
        AppLog.sClassTags.put(com.alsato.boost.common.taskresult.TaskResultFragment.class, "330E1C0F0D020512031B222D06110A0A0110");
        AppLog.sClassTags.put(NativeLibHelper.class, "290E1B0D29023A0E0D270133171315");
        // The secure browser, duplicate files, hibernation, battery and network analysis classes
        // follow.
        AppLog.sClassTags.put(WebBrowserBookmarkActivity.class, "300A0D262D0801140A1D2630081D0A0E1D0F1E04020E19061026");
        AppLog.sClassTags.put(WebBrowserPresenter.class, "300A0D262D0801140A1D342D020502011B012D");
        AppLog.sClassTags.put(WebBrowserBookmarkPresenter.class, "300A0D262D0801140A1D2630081D0A0E1D0F0F1513140A01103A15");
        AppLog.sClassTags.put(BrowserBottomBar.class, "251D00132C020425001B10300A34061D");
        AppLog.sClassTags.put(ClearWebBrowserHistoriesService.class, "24030A052D3013052D1D0B281413152706172B08040E0A1C373A15000E0C0A");
        AppLog.sClassTags.put(DuplicateFilesMainPresenter.class, "231A1F08360417130A290D3302052A0E060A0F1513140A01103A15");
        AppLog.sClassTags.put(HibernateAppPresenter.class, "2F060D012D0917130A2E142F3704021C0A0A2B0204");
        AppLog.sClassTags.put(BatteryMonitor.class, "250E1B103A150F340E19012D2419091B1D0B330B1315");
        AppLog.sClassTags.put(NetworkAnalysisMainActivity.class, "290A1B1330151D26010E0826141F14220E0D3126151306190D2B1E");
        AppLog.sClassTags.put(NetworkAnalysisMainPresenter.class, "290A1B1330151D26010E0826141F14220E0D313704021C0A0A2B0204");
        AppLog.sClassTags.put(com.alsato.boost.networkanalysis.business.NetworkStatHelper.class, "341A08033A140229001B372B0806240001102D081A0B0A1D");
        AppLog.sClassTags.put(NetworkMonitor.class, "290A1B1330151D26010E0826141F142C000A2B15190B030A16");
        AppLog.sClassTags.put(com.alsato.boost.networkanalysis.business.NetworkSpeedHelper.class, "290A1B1330151D26010E0826141F14270A082F0204");
        AppLog.sClassTags.put(ExtraModule.class, "260B1C252F173202030A033E1313");
        // The notification cleaner screens, presenters, database helpers, log and listener are
        // tagged next.
        AppLog.sClassTags.put(NotificationCleanGuideActivity.class, "29001B0D390E15061B060B31241A020E01232A0E12022E0C1036111F1316");
        AppLog.sClassTags.put(NotificationCleanSettingActivity.class, "29001B0D390E15061B060B31241A020E01373A13020E0108253C131F11061B1D");
        AppLog.sClassTags.put(NotificationCleanMainPresenter.class, "29001B0D390E15061B060B31241A020E01293E0E18371D0A173A0902021D");
        AppLog.sClassTags.put(NotificationCleanSettingPresenter.class, "29001B0D390E15061B060B31241A020E01373A13020E0108342D020502011B012D");
        AppLog.sClassTags.put(com.alsato.boost.notificationclean.ui.adapter.RecyclerViewItemTouchHelper.class, "350A0C1D3C0B1315390601282E0202023B0B2A041E2F0A03143A15");
        AppLog.sClassTags.put(d.h.a.v.b.NotificationCleanHelper.class, "29001B0D390E15061B060B31241A020E0127300902150003083A15");
        AppLog.sClassTags.put(app.cleaner.core.notificationclean.db.NotificationConfigCursor.class, "29001B0D390E15061B060B312615040A1C1717021A170A1D");
        AppLog.sClassTags.put(app.cleaner.core.notificationclean.db.NotificationDatabaseHelper.class, "29001B0D390E15061B060B312F130B1F0A16");
        AppLog.sClassTags.put(app.cleaner.core.notificationclean.business.intercept.NotificationCleanLog.class, "201A06003A211A080E1B3336091208182205310611021D");
        AppLog.sClassTags.put(app.notification.clean.NotificationCleanListener.class, "2B000E0012061806080A16");
        // The main screens, presenters, notification listener and messaging service follow, then
        // the game-boost classes, which end the list.
        AppLog.sClassTags.put(PrivacyPolicyActivity.class, "371D06123E040F3700030D3C1E37041B061236130F");
        AppLog.sClassTags.put(NotificationSettingActivity.class, "29001B0D390E15061B060B313413131B060A3826151306190D2B1E");
        AppLog.sClassTags.put(SettingsPresenter.class, "340A1B10360911143F1D012C0218130A1D");
        AppLog.sClassTags.put(MainPresenter.class, "2A0E060A0F1513140A01103A15");
        AppLog.sClassTags.put(AppNotificationListenerService.class, "261F1F2A30131F01060C052B0E19092306172B0218021D3C012D111F040A");
        AppLog.sClassTags.put(com.alsato.boost.main.service.FCFirebaseMessagingService.class, "212C290D2D0214061C0A293A14050608060A383413151906073A");
        AppLog.sClassTags.put(RemoveGameActivity.class, "350A020B29023106020A253C131F11061B1D");
        AppLog.sClassTags.put(AddGameActivity.class, "260B0B233E0A13260C1B0D290E021E");
        AppLog.sClassTags.put(AddGamePresenter.class, "260B0B233E0A13371D0A173A0902021D");
        AppLog.sClassTags.put(RemoveGamePresenter.class, "350A020B29023106020A342D020502011B012D");
        AppLog.sClassTags.put(GameBoostMainPresenter.class, "200E02011D0819141B2205360926150A1C0131131315");
        AppLog.sClassTags.put(com.alsato.boost.gameboost.ui.adapter.RemoveGameRecyclerViewItemTouchHelper.class, "350A020B29023106020A363A040F04030A16090E1310261B01323319120C072C3A0B06021D");
        AppLog.sClassTags.put(f.clean.boost.gameboost.GameBoostController.class, "200E02011D0819141B2C0B311304080303012D");
        AppLog.sClassTags.put(GameBoostScheduledTask.class, "200E02011D0819141B3F053C0C17000A2A123A09022B061C103A091315");
    }

    /**
     * Runs once in the main process from onCreate, after Firebase, the Crashlytics handler and the
     * default EventBus are in place. Its steps run in sequence on the calling thread. Later
     * callers depend on its side effects: the modules field, RemoteConfigManager's static state,
     * and the singletons created here.
     */
    public final void initApp() {
        // Double-checked creation under the class lock, so concurrent first callers build only one
        // LocalStatisticsManager.
        if (LocalStatisticsManager.sInstance == null) {
            synchronized (LocalStatisticsManager.class) {
                if (LocalStatisticsManager.sInstance == null) {
                    Context appContext = getApplicationContext();
                    LocalStatisticsManager.sInstance = new LocalStatisticsManager(appContext);
                }
            }
        }

        LocalStatisticsManager localStatisticsManager = LocalStatisticsManager.sInstance;
        Objects.requireNonNull(localStatisticsManager);
        // EventBus throws if an already registered subscriber is registered again. The
        // isRegistered check keeps repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(localStatisticsManager)) {
            EventBus.getDefault().register(localStatisticsManager);
        }

        // Init fcm
        PushManager pushManager = PushManager.getInstance(this);
        // The callback and listener are stored in PushManager's static fields before the token
        // request below. The token completion listeners can therefore reach them.
        AppPushCallback pushCallback = new AppPushCallback(this);
        AppPushListener pushListener = new AppPushListener();
        Objects.requireNonNull(pushManager);
        PushManager.LOG.d("==> init");
        PushManager.handler = pushCallback;
        PushManager.listener = pushListener;
        // The token request is asynchronous. Success goes to TokenCompleteListener and failure to
        // TokenFailureListener, and both are bound to the same PushManager.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCompleteListener(pushManager)).addOnFailureListener(new TokenFailureListener(pushManager));

        // Init Toolbar Service
        if (ToolbarConfig.isToolbarEnabled(this)) {
            // Which service ServiceStarter launches depends on the toolbar setting at startup.
            // When the toolbar is off, the class is cleared to null instead of keeping an older
            // value.
            ServiceStarter.getInstance(this).serviceClass = ToolbarService.class;
        } else {
            ServiceStarter.getInstance(this).serviceClass = null;
        }

        // The purchase setup stores the init callback statically in PurchaseConfig and sets the
        // store host on the StoreConfig singleton.
        PurchaseManager tbPurchaseManager = PurchaseManager.getInstance(this);
        InitParamsCallback callback = initParamsCallback;
        Objects.requireNonNull(tbPurchaseManager);
        // A null callback is rejected with IllegalArgumentException before it is stored.
        if (callback == null) {
            throw new IllegalArgumentException("InitParamsCallback shouldn't be null");
        }
        PurchaseConfig.sInitParamsCallback = callback;
        StoreConfig.getInstance(this).host = "store.example";

        // Integrate the business products
        this.modules = new ArrayList<>();
        // The list order sets the call order for init, onFreshInstall, onUpgrade and
        // onApplicationCreated: Common, Main, Tools, then Extra.
        this.modules.add(new CommonModule());
        this.modules.add(new MainModule());
        this.modules.add(new ToolsModule());
        this.modules.add(new ExtraModule());
        // Every module is initialized before any install or upgrade hook runs, so those hooks can
        // rely on all modules being initialized.
        for (AppModule biz : this.modules) {
            biz.init(this);
        }

        // init product data
        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        // A missing preferences object or a stored version_code of 0 or less counts as a fresh
        // install. For example, on first launch the key is absent, getInt returns 0, and 0 <= 0 is
        // true.
        boolean isFreshInstall = ((sharedPreferences == null ? 0 : sharedPreferences.getInt("version_code", 0)) <= 0);
        if (isFreshInstall) {
            gDebug.d("Fresh install");
            for (AppModule biz : this.modules) {
                // Each module receives the current version code 30107 so it can seed its own
                // defaults.
                biz.onFreshInstall(this, 30107);
            }
            // Records the current version through ConfigHost after every module has handled the
            // fresh install.
            ConfigHost.setVersionCode(this, 30107);
        } else {
            // A non-fresh install re-reads the stored version so it can be compared with the
            // current one.
            SharedPreferences lastPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
            int lastVersionCode;
            if (lastPreferences == null) {
                lastVersionCode = 0;
            } else {
                lastVersionCode = lastPreferences.getInt("version_code", 0);
            }
            // Upgrade hooks run only when the stored version is lower. For example, stored 30000
            // gives onUpgrade(this, 30000, 30107). A stored 30107 or higher calls no hook.
            if (30107 > lastVersionCode) {
                for (AppModule biz : this.modules) {
                    biz.onUpgrade(this, lastVersionCode, 30107);
                }
            }
        }

        gDebug.d("==> initRemoteConfig");
        // With this flag on, the config callback below is only run now if com_VersionId already
        // comes from fetched remote values.
        RemoteConfigManager.sCheckVersionId = true;
        // OwnConfigCallback holds the app's default config values.
        OwnConfigCallback ownConfigCallback = new OwnConfigCallback(AppConfigDefaults.VALUES);
        int versionCode1 = ConfigHost.getVersionCode(this);
        String gaid = AppInfoUtils.getClientId(this);
        String channel = ChannelInfo.getDefault().channel;
        String buildChannel = ChannelInfo.getInstance(this).channel;
        long versionUpdateTimestamp = ConfigHost.getVersionUpdateTime(this);
        int versioningCount = ConfigHost.getVersioningCount(this);

        // UserConfigCallback gets the stored version code, client id, default and build channels,
        // version update time and versioning count.
        UserConfigCallback z2ConfigCallback = new UserConfigCallback(versionCode1, gaid, channel, buildChannel, versionUpdateTimestamp, versioningCount);
        ConfigSyncManager configSyncManager = ConfigSyncManager.getInstance();
        AppConfigListener appConfigListener = new AppConfigListener(this);
        Objects.requireNonNull(configSyncManager);
        // The adapter ties the sync manager, the user callback and the app listener together.
        // RemoteConfigLoader then chains the adapter after the defaults callback, and the result
        // becomes the static callback run by the remote config flow.
        ConfigCallbackAdapter configCallbackAdapter = new ConfigCallbackAdapter(configSyncManager, z2ConfigCallback, appConfigListener);
        RemoteConfigManager.sCallback = new RemoteConfigLoader(ownConfigCallback, configCallbackAdapter);

        // Init Firebase Remote Config
        FirebaseApp.getInstance();
        // Stores the Firebase Remote Config instance statically and applies the fetch settings
        // only when that instance is non-null.
        if ((RemoteConfigManager.sFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()) != null) {
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // A 1 second minimum fetch interval lets fetches go out almost every time, and a fetch
            // gives up after 10 seconds.
            settingsBuilder.setMinimumFetchIntervalInSeconds(1L);
            settingsBuilder.setFetchTimeoutInSeconds(10L);
            FirebaseRemoteConfigSettings settings = settingsBuilder.build();
            FirebaseRemoteConfig remoteConfig = RemoteConfigManager.sFirebaseRemoteConfig;
            remoteConfig.setConfigSettingsAsync(settings);
        }
        // A second settings object is built so its task can be combined with the defaults task
        // below.
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(1L);
        settingsBuilder.setFetchTimeoutInSeconds(10L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        FirebaseRemoteConfig remoteConfig = RemoteConfigManager.sFirebaseRemoteConfig;
        Task<?> settingsTask = remoteConfig.setConfigSettingsAsync(settings);
        // Defaults come from the bundled XML resource. They serve until fetched values are
        // activated.
        Task<Void> defaultsTask = RemoteConfigManager.sFirebaseRemoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_default);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // FetchCompleteListener runs once both the settings task and the defaults task finish,
        // whether they succeed or fail. It receives the elapsed-realtime start value.
        Tasks.whenAllComplete(settingsTask, defaultsTask).addOnCompleteListener(new FetchCompleteListener(elapsedRealtime));
        // The manager is marked initialized before the readiness check. Code paths gated on
        // sInited can then proceed.
        RemoteConfigManager.sInited = true;
        // The loader runs now if version checking is off, or if com_VersionId already has the
        // remote source, meaning fetched values were activated earlier. Otherwise sCallbackInvoked
        // keeps its prior value and loading is left to later fetch handling.
        if (!RemoteConfigManager.sCheckVersionId
                || RemoteConfigManager.sFirebaseRemoteConfig.getValue("com_VersionId").getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            RemoteConfigManager.Callback configCallback = RemoteConfigManager.sCallback;
            if (configCallback != null) {
                ((RemoteConfigLoader) configCallback).load();
                RemoteConfigManager.sCallbackInvoked = true;
            }
        }
        // Readiness is announced in both branches, whether or not the loader ran.
        RemoteConfigManager.notifyReady();

        Timer timer = new Timer();
        // 1000 * 60 * 60 * 3 = 10,800,000 ms, i.e. three hours. The first refresh waits a full
        // period, so it does not run at startup.
        long periodTime = 1000 * 60 * 60 * 3;
        timer.scheduleAtFixedRate(new ConfigRefreshTask(), periodTime, periodTime);

        // Uses the application held by AppHolder. AppHolder.init in onCreate must have run before
        // this point.
        Application application = AppHolder.application;
        AppLog installLog = InstallSourceRecorder.gDebug;
        installLog.d("RecordInstallSource");
        // Only the stored value "unknown" triggers a lookup. Any other value is logged and left
        // untouched, so the referrer is read at most until one value is recorded.
        if (!"unknown".equals(InstallSourceStore.getInstallSource(application))) {
            installLog.d("Already record install source. Value: " + InstallSourceStore.getInstallSource(application));
        } else {
            (InstallSourceRecorder.sReferrerClient = InstallReferrerClient.newBuilder(application).build()).startConnection(new InstallReferrerListener(application));
        }

        // Four feature tasks are appended to the shared queue in this order. Each call to initApp
        // appends another set.
        TaskQueue taskQueue = TaskQueue.getInstance();
        taskQueue.tasks.add(new AntivirusScheduledTask());
        taskQueue.tasks.add(new MireRiaScheduledTask());
        taskQueue.tasks.add(new NotificationCleanScheduledTask());
        taskQueue.tasks.add(new GameBoostScheduledTask());

        // The FeatureManager singleton is created lazily with double-checked locking.
        if (FeatureManager.sInstance == null) {
            synchronized (FeatureManager.class) {
                if (FeatureManager.sInstance == null) {
                    FeatureManager.sInstance = new FeatureManager();
                }
            }
        }
        FeatureManager featureManager = FeatureManager.sInstance;
        AppFlags.Provider flagsProvider = new AppFlags.Provider(this);
        int[] featureIds = AppFlags.FEATURE_IDS;
        Objects.requireNonNull(featureManager);
        FeatureRegistry featureRegistry = featureManager.registry;
        // The provider is set only once. A second attempt does not throw; it is reported as a
        // non-fatal exception through the Crashlytics handler installed in onCreate.
        if (featureRegistry.provider != null) {
            CrashReporter crashReporter = CrashReporter.getInstance();
            IllegalStateException exception = new IllegalStateException("Avoid call init multiple times!");
            CrashReporter.Handler reportHandler = crashReporter.handler;
            // The cast relies on onCreate having installed a CrashlyticsReportHandler. If no
            // handler is set, the report is skipped.
            if (reportHandler != null) {
                ((CrashlyticsReportHandler) reportHandler).crashlytics.recordException(exception);
            }
        } else {
            featureRegistry.provider = flagsProvider;
        }
        FeatureRegistry registry = featureManager.registry;
        ArrayList<Integer> featureIdList = new ArrayList<>();
        // Each feature id is boxed into a list so it can be filtered against the store's enabled
        // ids.
        for (int featureId : featureIds) {
            featureIdList.add(Integer.valueOf(featureId));
        }
        Objects.requireNonNull(registry);
        FeatureStore featureStore = FeatureRegistry.getStore();
        Objects.requireNonNull(featureStore);
        ArrayList<Integer> enabledIdList = new ArrayList<>();
        Set<Integer> enabledIds = featureStore.getEnabledIds();
        // Keeps the ids that the store reports as enabled, in FEATURE_IDS order. For example,
        // FEATURE_IDS {1, 2, 3} with enabled {2, 5} gives [2]. An empty FEATURE_IDS gives an empty
        // list.
        if (featureIdList.size() > 0) {
            for (Integer integer : featureIdList) {
                int intValue = integer;
                if (enabledIds.contains(intValue)) {
                    enabledIdList.add(Integer.valueOf(intValue));
                }
            }
        }
        ArrayList<Object> features = new ArrayList<>();
        // Looks up each enabled id's feature from the store, in the same order as the filtered
        // ids.
        for (Integer integer : enabledIdList) {
            features.add(featureStore.getFeature(integer.intValue()));
        }

        MemoryMonitor memoryMonitor = MemoryUsageManager.getInstance(this).memoryMonitor;
        // The monitoring flag stops a second monitor thread and listener from starting if this
        // runs again.
        if (!memoryMonitor.monitoring) {
            memoryMonitor.monitoring = true;
            memoryMonitor.startTime = SystemClock.elapsedRealtime();
            MemoryMonitor.gDebug.d("startMonitorMemory");
            long startTime = memoryMonitor.startTime;
            // The thread receives the start time captured above, so its measurements share the
            // same starting point as the stored startTime.
            memoryMonitor.new MonitorThread(startTime).start();
            MonitorListenerRegistry listenerRegistry = MonitorListenerRegistry.getInstance(memoryMonitor.context);
            MemoryMonitorListener memoryListener = new MemoryMonitorListener(memoryMonitor);
            // The listener joins the shared registry, which also collects the network monitor's
            // listener below.
            listenerRegistry.listeners.add(memoryListener);
        }

        EventSubscriber eventSubscriber = EventSubscriber.getInstance(this);
        Objects.requireNonNull(eventSubscriber);
        if (!EventBus.getDefault().isRegistered(eventSubscriber)) {
            EventBus.getDefault().register(eventSubscriber);
        }

        NetworkMonitor networkMonitor = NetworkAnalysisManager.getInstance(this).networkMonitor;
        // Guarded the same way as the memory monitor, so there is one network thread per process.
        if (!networkMonitor.monitoring) {
            networkMonitor.monitoring = true;
            // Baseline counters are captured at start. On devices without traffic stats support,
            // TrafficStats returns its UNSUPPORTED value (-1) instead of real byte counts.
            networkMonitor.startRxBytes = TrafficStats.getTotalRxBytes();
            networkMonitor.startTxBytes = TrafficStats.getTotalTxBytes();
            networkMonitor.startTime = SystemClock.elapsedRealtime();
            NetworkMonitor.gDebug.d("startMonitorNetwork");
            long startTime = networkMonitor.startTime;
            networkMonitor.new MonitorThread(startTime).start();
            MonitorListenerRegistry listenerRegistry = MonitorListenerRegistry.getInstance(networkMonitor.context);
            NetworkMonitorListener networkListener = new NetworkMonitorListener(networkMonitor);
            listenerRegistry.listeners.add(networkListener);
        }

        BatteryMonitor batteryMonitor = BatteryManagerHelper.getInstance(this).batteryMonitor;
        // BATTERY_CHANGED is a sticky broadcast. registerReceiver returns the last one right away,
        // so battery info is filled before the first live broadcast arrives.
        batteryMonitor.updateBatteryInfo(batteryMonitor.context.registerReceiver(batteryMonitor.new BatteryChangedReceiver(), new IntentFilter("android.intent.action.BATTERY_CHANGED")));
        Timer statTimer = batteryMonitor.statTimer;
        // Any earlier stat timer is cancelled first, so two stat timers never run at once.
        if (statTimer != null) {
            statTimer.cancel();
        }
        (batteryMonitor.statTimer = new Timer()).scheduleAtFixedRate(new BatteryStatTimerTask(batteryMonitor), 0L, 60000L);
        (batteryMonitor.usageTimer = new Timer()).scheduleAtFixedRate(new BatteryUsageTimerTask(batteryMonitor), 100L, 60000L);

        // The UserPresentMonitor singleton is created lazily with double-checked locking.
        if (UserPresentMonitor.sInstance == null) {
            synchronized (UserPresentMonitor.class) {
                if (UserPresentMonitor.sInstance == null) {
                    UserPresentMonitor.sInstance = new UserPresentMonitor(this);
                }
            }
        }
        UserPresentMonitor userPresentMonitor = UserPresentMonitor.sInstance;
        Objects.requireNonNull(userPresentMonitor);
        UserPresentMonitor.gDebug.d("==> init UserPresentMonitor");
        IntentFilter userPresentFilter = new IntentFilter();
        userPresentFilter.addAction("android.intent.action.USER_PRESENT");
        // Registers for USER_PRESENT, which the system sends when the device is unlocked.
        userPresentMonitor.context.registerReceiver(userPresentMonitor.new UserPresentReceiver(), userPresentFilter);

        CallBlockManager callBlockManager = CallBlockManager.getInstance(this);
        Objects.requireNonNull(callBlockManager);
        // The call-block setup is posted 4 seconds later on the main thread's looper. This works
        // because onCreate, and so initApp, runs on the main thread.
        new Handler().postDelayed(new CallBlockInitTask(callBlockManager), 4000L);

        AppLockController appLockController = AppLockController.getInstance(this);
        // App lock monitoring starts only when app lock is enabled in its config.
        if (AppLockConfig.isAppLockEnabled(appLockController.context)) {
            appLockController.monitorController.startMonitor();
        }

        // The PhoneSecurityManager singleton is created lazily with double-checked locking. Its
        // monitor starts only when phone security is enabled.
        if (PhoneSecurityManager.sInstance == null) {
            synchronized (PhoneSecurityManager.class) {
                if (PhoneSecurityManager.sInstance == null) {
                    PhoneSecurityManager.sInstance = new PhoneSecurityManager(this);
                }
            }
        }
        PhoneSecurityManager phoneSecurityManager = PhoneSecurityManager.sInstance;
        if (PhoneSecurityConfig.isEnabled(phoneSecurityManager.context)) {
            phoneSecurityManager.monitor.startMonitoring();
        }

        // Startup fails with a NullPointerException if the region provider has no config loaded.
        Objects.requireNonNull((RegionConfig) RegionController.getInstance(this).provider.config);

        // The static flag lets the sync account setup and screen-off receiver run once per
        // process.
        if (!AccountSyncHelper.sInited) {
            AccountManager systemService = (AccountManager) getSystemService("account");
            String accountType = getString(R.string.js_sync_account_type);
            String accountName = getString(R.string.js_sync_account_name);
            String authority = getString(R.string.js_sync_provider_authority);
            Account account = new Account(accountName, accountType);
            AppLog syncLog = AccountSyncHelper.gDebug;
            syncLog.e("Inited. Account Type: " + accountType + ", account name: " + accountName
                    + ", Provider Authority: " + authority, null);
            // Throws if either string resource still holds its template text. Sync cannot work
            // with the unset account type or authority.
            if (accountType.equals("[package_name].js.sync.account.type")
                    || authority.equals("[package_name].js.sync.provider.authority")) {
                throw new IllegalStateException("The string jellyfish_sync_account_type and jellyfish_sync_provider_authority must be set. See strings_config_no_l10n.xml in the Jellyfish Lib.");
            }
            try {
                // An account of this type is added only if none exists. Syncing is then enabled
                // for it, and the global auto-sync switch is turned on.
                if (systemService.getAccountsByType(accountType).length <= 0) {
                    systemService.addAccountExplicitly(account, null, Bundle.EMPTY);
                    syncLog.e("Provider Authority: " + authority, null);
                    ContentResolver.setIsSyncable(account, authority, 1);
                    ContentResolver.setSyncAutomatically(account, authority, true);
                    ContentResolver.setMasterSyncAutomatically(true);
                }
                Bundle bundle = Bundle.EMPTY;
                // Any existing periodic sync with the same extras is removed before a new one is
                // added. Repeated launches therefore do not stack schedules; the poll frequency
                // argument is in seconds.
                ContentResolver.removePeriodicSync(account, authority, bundle);
                ContentResolver.addPeriodicSync(account, authority, bundle, 9L);
                AccountSyncHelper.requestSync(this);
            } catch (SecurityException e1) {
                AccountSyncHelper.gDebug.e(e1.getMessage(), null);
            }
            IntentFilter screenOffFilter = new IntentFilter();
            screenOffFilter.addAction("android.intent.action.SCREEN_OFF");
            AccountSyncHelper.ScreenOffReceiver screenOffReceiver = new AccountSyncHelper.ScreenOffReceiver();
            // Receiver priority only affects the delivery order of ordered broadcasts among
            // receivers for SCREEN_OFF.
            screenOffFilter.setPriority(Integer.MAX_VALUE);
            registerReceiver(screenOffReceiver, screenOffFilter);
            // The flag is set even when the sync setup above failed with SecurityException.
            AccountSyncHelper.sInited = true;
        }

        // Schedule KAWorker
        WorkManager instance = WorkManager.getInstance(this);
        // KEEP leaves an already enqueued work of the same unique name untouched, so relaunches do
        // not reset its schedule. Fifteen minutes is WorkManager's minimum periodic interval.
        instance.enqueueUniquePeriodicWork("CommonWork", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(KAWorker.class, 15, TimeUnit.MINUTES)
                        .setInitialDelay(3, TimeUnit.MINUTES)
                        .setInputData(new Data.Builder()
                                .putString("name", "CommonWork")
                                .build())
                        .build());
        // The same worker is enqueued under a second unique name that only runs while the device
        // is charging.
        instance.enqueueUniquePeriodicWork("ChargingWork", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(KAWorker.class, 15, TimeUnit.MINUTES)
                        .setConstraints(new Constraints.Builder()
                                .setRequiresCharging(true)
                                .build())
                        .setInputData(new Data.Builder()
                                .putString("name", "ChargingWork")
                                .build())
                        .build());
        // A third variant requires a connected network before each run.
        instance.enqueueUniquePeriodicWork("NetworkConnectedWork", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(KAWorker.class, 15, TimeUnit.MINUTES)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                        .setInputData(new Data.Builder()
                                .putString("name", "NetworkConnectedWork")
                                .build())
                        .build());
        // The device-idle constraint needs API 23, so this variant is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            instance.enqueueUniquePeriodicWork("IdleWork", ExistingPeriodicWorkPolicy.KEEP,
                    new PeriodicWorkRequest.Builder(KAWorker.class, 15, TimeUnit.MINUTES)
                            .setConstraints(new Constraints.Builder()
                                    .setRequiresDeviceIdle(true)
                                    .build())
                            .setInputData(new Data.Builder()
                                    .putString("name", "IdleWork")
                                    .build())
                            .build());
        }

        // MainService is started only on API 24 or lower, with the toolbar disabled and outside
        // limited mode.
        if (Build.VERSION.SDK_INT <= 24
                && !ToolbarConfig.isToolbarEnabled(CallBlockManager.getInstance(this).context)
                && !AppFlags.isLimitedMode(this)) {
            Intent mainServiceIntent = new Intent(this, MainService.class);
            ServiceStarter.getInstance(this).start(mainServiceIntent, false, MainServiceCallback.INSTANCE);
        }

        // In limited mode, with notification cleaning enabled, ConfigChangeTask runs on its own
        // new thread instead of the main thread.
        if (AppFlags.isLimitedMode(this) && NotificationCleanManager.getInstance(this).configHelper.isEnabled()) {
            ConfigChangeTask configChangeController = new ConfigChangeTask(this);
            new Thread(configChangeController).start();
        }

        IntentFilter packageStatsObserveFilter = new IntentFilter();
        packageStatsObserveFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageStatsObserveFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageStatsObserveFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI. Without this data scheme the filter would match
        // none of the three actions.
        packageStatsObserveFilter.addDataScheme("package");
        registerReceiver(new PackageChangedReceiver(), packageStatsObserveFilter);

        // TIME_TICK is sent once a minute, and only receivers registered at runtime like this one
        // get it.
        registerReceiver(new TimeTickReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));

        // Region settings are applied at startup, and again in onConfigurationChanged.
        RegionHelper.applyRegionSettings(this);

        // Init Adjust
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");
        // Adjust logs at debug level only when ConfigHost reports debug enabled, and at warning
        // level otherwise.
        config.setLogLevel(ConfigHost.isDebugEnabled(this) ? LogLevel.DEBUG : LogLevel.WARN);
        // The device id is added as a session parameter before Adjust.onCreate, so sessions from
        // the start carry it.
        Adjust.addSessionCallbackParameter("dcid", DeviceIdUtils.getDeviceId(this));
        Adjust.onCreate(config);
        // Activity lifecycle events are routed to AdjustLifecycleCallbacks for the whole
        // application.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks(this));

        PeriodicTaskScheduler periodicTaskScheduler = PeriodicTaskScheduler.getInstance();
        // The timer is created only if none exists, and the run counter is reset with it.
        // 14,400,000 ms is four hours, and the first run happens immediately.
        if (periodicTaskScheduler.timer == null) {
            periodicTaskScheduler.runCount = 0;
            (periodicTaskScheduler.timer = new Timer()).scheduleAtFixedRate(new PeriodicTask(periodicTaskScheduler), 0L, 14400000L);
        }
    }

    /**
     * Runs in every process, unlike initApp, so region settings follow configuration changes such
     * as a locale switch.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RegionHelper.applyRegionSettings(this);
    }

    /**
     * Runs in every process of the app. Only the main process continues into initApp and the
     * module callbacks at the end.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: initApp reads AppHolder.application when recording the install source.
        AppHolder.init(this);

        // init Firebase
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        CrashReporter crashReporter = CrashReporter.getInstance();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        CrashlyticsReportHandler reportHandler = new CrashlyticsReportHandler(crashlytics);
        // Only the first handler is kept. Later attempts are logged, and the existing handler
        // stays in place.
        if (crashReporter.handler == null) {
            crashReporter.handler = reportHandler;
        } else {
            gDebug.e("Avoid to call init() method multi times", null);
        }

        // Init EventBus
        try {
            EventBusBuilder _builder = EventBus.builder();
            // Posting an event with no subscriber stays silent instead of logging a message.
            _builder.logNoSubscriberMessages(false);
            EventBusIndex eventBusIndex = new EventBusIndex();
            // The generated index lets EventBus find subscriber methods without reflection at
            // registration time.
            _builder.addIndex(eventBusIndex);
            // installDefaultEventBus throws EventBusException if the default bus already exists.
            // The exception is logged, and the earlier default stays in use.
            _builder.installDefaultEventBus();
        } catch (EventBusException e1) {
            Log.e("MainApplication", "Fail to initWhiteList EventBus", e1);
        }

        AppLog.sTag = "FancyBoost";
        AppLog.sEnabled = false;
        AppLog.sWriteToFile = false;
        AppLog.sLevel = 0;
        // Logging ends up enabled, so the XLog setup below always runs with tag FancyBoost.
        AppLog.sEnabled = true;
        if (AppLog.sEnabled) {
            Objects.requireNonNull((LogPrinterFactory) AppLog.sPrinterFactory);
            LogConfiguration.Builder logConfigBuilder = new LogConfiguration.Builder();
            logConfigBuilder.logLevel(LogPrinterFactory.create(0));
            logConfigBuilder.tag("FancyBoost");
            XLog.init(logConfigBuilder.build(), new AndroidPrinter());
        }
        // Debug-enabled builds get level 1 and others level 4, applied after the printer setup.
        AppLog.setLogLevel(ConfigHost.isDebugEnabled(this) ? 1 : 4);

        // Init trackers
        gDebug = new AppLog("MainApplication");
        // Events go to two handlers: one that records locally and one that forwards to Firebase
        // through the default analytics event filter.
        LocalTrackHandler localTracker = new LocalTrackHandler(this);
        AnalyticsHelper.EventFilter eventFilter = AnalyticsHelper.sDefault.eventFilter;
        FirebaseTrackHandler firebaseAnalyticsTracker = new FirebaseTrackHandler(eventFilter);
        EasyTracker easyTracker = EasyTracker.getInstance();
        ArrayList<TrackHandler> trackHandlers = new ArrayList<>();
        trackHandlers.add(localTracker);
        trackHandlers.add(firebaseAnalyticsTracker);
        if (trackHandlers.size() <= 0) {
            EasyTracker.gDebug.e("Please add at least one TrackHandler", null);
        }
        Objects.requireNonNull(easyTracker);
        easyTracker.context = this;
        // Each handler is initialized once and added to the event and user-property lists only if
        // absent. Running this again does not double-initialize or double-send.
        for (TrackHandler trackHandler : trackHandlers) {
            if (!easyTracker.initedHandlers.contains(trackHandler)) {
                trackHandler.init(easyTracker.context);
                easyTracker.initedHandlers.add(trackHandler);
            }
            if (!easyTracker.eventHandlers.contains(trackHandler)) {
                easyTracker.eventHandlers.add(trackHandler);
            }
            if (!easyTracker.userPropertyHandlers.contains(trackHandler)) {
                easyTracker.userPropertyHandlers.add(trackHandler);
            }
        }
        easyTracker.inited = true;
        // The first-open event is posted 2 seconds later, unless the tracker's preferences already
        // mark it as sent.
        if (!easyTracker.context.getSharedPreferences("th_easytracker", Context.MODE_PRIVATE).getBoolean("has_send_first_open_event", false)) {
            new Handler().postDelayed(new FirstOpenEventTask(easyTracker), 2000L);
        }

        // The main process is the one named after the package; other processes stop here. initApp
        // must run before the loop because it fills modules.
        if (getPackageName().equals(ProcessUtils.getProcessName(this))) {
            initApp();
            // Each module's onApplicationCreated runs in list order, after every init and install
            // or upgrade hook has finished.
            for (AppModule mgr : modules) {
                mgr.onApplicationCreated(this);
            }
        }
    }
}
