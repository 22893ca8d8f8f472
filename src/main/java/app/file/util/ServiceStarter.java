/*
 * Starts app services on Android versions that restrict background and foreground-service starts,
 * and reports the outcome through StartResultCallback. start picks a route: before Android 8.0 it
 * calls startService directly; otherwise a foreground request goes to
 * startServiceInForegroundUseAlarm, and a background request starts directly only if the app has
 * notification-listener access or the resident serviceClass already runs in the foreground, else
 * it first brings the resident service up through the foreground path. When Android 12 rules block
 * a direct foreground start, an exact alarm fires a PendingIntent tagged with a random token, and
 * pendingStarts keeps the follow-up callback under that token. Delayed timeout work runs on a
 * dedicated HandlerThread.
 */
package app.file.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.alsato.boost.toolbar.service.ToolbarService;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.welvelix.common.CrashReporter;
import com.welvelix.common.Logger2;

public class ServiceStarter {

    public static final Logger2 LOGGER = new Logger2(ServiceStarter.class.getSimpleName());

    @SuppressLint("StaticFieldLeak")
    public static volatile ServiceStarter instance;

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used,
     * reduced to the application context, and later contexts are ignored.
     */
    public static ServiceStarter getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceStarter.class) {
                if (instance == null) {
                    instance = new ServiceStarter(context);
                }
            }
        }
        return instance;
    }

    public final Handler handler;
    public final ActivityManager activityManager;
    /**
     * 用于保存startService调用后，等待startService callback的start token
     */
    public final Map<String, ForegroundConnection.StartCallback> pendingStarts = new ConcurrentHashMap<>();
    public final Context appContext;
    /**
     * When this is null, a background start that can't go directly reports failure instead of
     * bringing up a resident service.
     */
    public Class<? extends ServiceBase> serviceClass;

    public ServiceStarter(Context context) {
        appContext = context.getApplicationContext();
        activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // The looper of this thread runs the delayed timeout runnables posted by the alarm path,
        // so they run off the caller's thread.
        HandlerThread thread = new HandlerThread("ServiceStarter-Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @SuppressLint("MissingPermission")
    public final void startServiceInForegroundUseAlarm(@NonNull Intent intent, @NonNull StartResultCallback callback) {
        Runnable startForegroundRunnable = new StartForegroundRunnable(this, intent, callback);
        // Only an app targeting Android 12+ without overlay permission or battery optimization exemption needs the alarm
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S
                && appContext.checkSelfPermission("android.permission.SYSTEM_ALERT_WINDOW") != PackageManager.PERMISSION_GRANTED
                && !((PowerManager) appContext.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(appContext.getPackageName())
                && !ForegroundServiceUtils.isStartAllowed())) {
            // Any condition failing means a direct foreground start is allowed now, so the
            // runnable runs at once on the calling thread.
            LOGGER.debug("==> doStartForegroundService, bind foreground service directly");
            startForegroundRunnable.run();
        } else {
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            // setExactAndAllowWhileIdle throws SecurityException on Android 12+ without
            // exact-alarm rights, so the request fails early through the callback with false.
            if (!(appContext.checkSelfPermission("android.permission.SCHEDULE_EXACT_ALARM") == PackageManager.PERMISSION_GRANTED
                    && alarmManager.canScheduleExactAlarms())) {
                LOGGER.debug("no permission, start may crash, so return failed");
                callback.onResult(false);
                return;
            }
            LOGGER.debug("==> doStartForegroundService, use exact alarm to start");
            // The token travels as an intent extra and keys the follow-up stored in pendingStarts
            // below.
            String token = UUID.randomUUID().toString();
            intent.putExtra("fgs:start_token", token);
            // FLAG_IMMUTABLE is mandatory on the Android 12+ platforms this branch runs on;
            // request code 0 with FLAG_UPDATE_CURRENT means a pending alarm for an intent that is
            // filterEquals-equal has its extras, token included, replaced.
            PendingIntent pendingIntent = PendingIntent.getForegroundService(
                    appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // An exact alarm is a platform exemption for starting a foreground service from the
            // background; the RTC time base fires it about 100 ms from now, also during Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC,
                System.currentTimeMillis() + 100, pendingIntent);
            // The timeout gets the same token, intent and callback and runs 10 000 ms later on the
            // handler thread.
            handler.postDelayed(new ForegroundTimeoutRunnable(this, token, intent, callback),10 * 1000);
            pendingStarts.put(token, new ForegroundConnection.StartCallback() {
                @Override
                public void onSuccess() {
                    // The token served only the alarm stage; it is removed from this intent, the
                    // object the runnable was built with, before that runnable does the real
                    // start.
                    intent.removeExtra("fgs:start_token");
                    startForegroundRunnable.run();
                }

                @Override
                public void onFailure() {
                    callback.onResult(false);
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    public final void start(Intent intent, boolean startInForeground, @Nullable StartResultCallback callback) {
        LOGGER.debug("==> startService, isForeground: " + startInForeground);
        NullSafeCallback startCallback = new NullSafeCallback(callback);
        // Before Android 8.0 there are no background start limits, so a plain startService decides
        // the result whatever startInForeground says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startCallback.onResult(startServiceSafely(appContext, intent));
            return;
        }
        if (startInForeground) {
            startServiceInForegroundUseAlarm(intent, startCallback);
        } else {
            Class<? extends ServiceBase> foregroundClass = serviceClass;
            boolean hasNotificationAccess = false;
            // Notification-listener access is checked by scanning the enabled listener packages
            // for this app's own package name.
            for (String packageName : NotificationManagerCompat.getEnabledListenerPackages(appContext)) {
                if (packageName.equals(appContext.getPackageName())) {
                    hasNotificationAccess = true;
                    break;
                }
            }
            if (hasNotificationAccess) {
                LOGGER.debug("==> doStartBackgroundService, Has notification access permission already");
                startCallback.onResult(startServiceSafely(appContext, intent));
                return;
            }
            boolean residentServiceRunning = false;
            if (serviceClass != null) {
                // From Android 8.0 this call returns only the caller's own services; only a
                // foreground instance of serviceClass counts as the resident service.
                for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                    LOGGER.debug("Running service: " + info.service.getClassName());
                    if (info.foreground && serviceClass.getName().equals(info.service.getClassName())) {
                        residentServiceRunning = true;
                        break;
                    }
                }
            }
            if (residentServiceRunning) {
                LOGGER.debug("==> doStartBackgroundService, Resident service is currently running");
                startCallback.onResult(startServiceSafely(appContext, intent));
                return;
            }
            // foregroundClass was read from serviceClass once at entry; without it there is no
            // resident service to start, so the request fails.
            if (foregroundClass == null) {
                startCallback.onResult(false);
                return;
            }
            // The original intent and caller callback go into StartServiceCallback, which receives
            // the result of starting the resident service in the foreground.
            Intent serviceIntent = new Intent(appContext, foregroundClass).setAction("action_start_resident_service");
            startServiceInForegroundUseAlarm(serviceIntent, new StartServiceCallback(this, intent, startCallback));
        }
    }

    /**
     * On Android 8.0+ startService throws IllegalStateException when the app may not start a
     * background service; that case is logged, reported and returns false, while other exceptions
     * propagate.
     */
    public static boolean startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
            return true;
        } catch (IllegalStateException e) {
            LOGGER.error(null, e);
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    public interface StartResultCallback {

        /**
         * @param success whether the service was started
         */
        void onResult(boolean success);
    }

    /**
     * Once bound to the resident service, starts the intent as a foreground service.
     */
    public static class ForegroundConnection implements ServiceConnection {

        public final Context context;
        public final Intent intent;
        public final StartCallback callback;

        public ForegroundConnection(Context context, Intent intent, @NonNull StartCallback callback) {
            this.context = context;
            this.intent = intent;
            this.callback = callback;
        }

        /**
         * This and onNullBinding only log, so neither StartCallback method fires on these paths.
         */
        @Override
        public void onBindingDied(ComponentName name) {
            LOGGER.debug("==> onBindingDied, ComponentName: " + name);
        }

        @Override
        public void onNullBinding(ComponentName name) {
            LOGGER.debug("==> onNullBinding, ComponentName: " + name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LOGGER.debug("==> onServiceConnected, ComponentName: " + name);
            // A LocalBinder means the service runs in this process; the bound instance must be a
            // ToolbarService or the cast throws ClassCastException, and it is told to show its
            // notification right after the foreground start is requested.
            if (service instanceof ServiceBase.LocalBinder) {
                ServiceBase stub = ((ServiceBase.LocalBinder) service).getService();
                ContextCompat.startForegroundService(context, intent);
                ((ToolbarService) stub).startForegroundNotification();
                // Unbinding does not stop the service started just above, because the started
                // state is separate from the binding.
                context.unbindService(this);
                callback.onSuccess();
            } else {
                // With a binder from another process nothing is started; the connection is
                // released and the failure callback fires.
                LOGGER.error("ServiceBinder is not ForegroundService.BinderForForeground. It may start the service in different process. Cancel this service start. Service: " + intent, null);
                context.unbindService(this);
                callback.onFailure();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LOGGER.debug("==> onServiceDisconnected, ComponentName: " + name);
        }

        public interface StartCallback {

            void onFailure();

            void onSuccess();
        }
    }
}
