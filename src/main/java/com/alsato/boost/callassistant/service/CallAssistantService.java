/*
 * Foreground service that decides whether to reject an incoming call and what to show after a call
 * ends. onStartCommand first posts the foreground notification. It then either runs
 * rejectIfBlocked on a worker thread for "check_incoming_call", or shows the after-call alert for
 * "call_complete" and stops. rejectIfBlocked checks, in order, the whitelist, the block-all
 * setting, the block-non-contacts setting and the blacklist. rejectCall ends the call through
 * endCall, records it in the block history table and posts a blocked-call notification through
 * mainHandler. The static callRejected flag carries the outcome of the check over to the later
 * "call_complete" start, so a blocked call gets no after-call alert.
 */
package com.alsato.boost.callassistant.service;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import app.cleaner.boost.callassistant.business.CallAssistantConfig;
import app.cleaner.boost.callassistant.business.CallAssistantController;
import app.cleaner.boost.callassistant.business.ContactHelper;
import app.cleaner.boost.callassistant.db.BlockHistoryDao;
import app.cleaner.boost.callassistant.db.WhitelistDao;
import app.cleaner.boost.notification.business.NotificationHelper;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.Tracker;
import app.platform.telephony.aidl.TelephonyInterface;

import androidx.core.app.NotificationCompat;
import com.welvelix.common.CrashReporter;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.main.ui.activity.LandingActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class CallAssistantService extends Service {

    public static final Logger logger = Logger.forClass(CallAssistantService.class);

    /**
     * Static, so the flag survives between the two start commands for one call. It is set on the
     * worker thread in rejectCall and read and cleared on the main thread in onStartCommand.
     */
    public static boolean callRejected = false;
    public boolean isForeground = false;
    /**
     * Created in onCreate on the main thread, so the notification work that rejectCall posts from
     * its worker thread runs on the main thread.
     */
    public Handler mainHandler;

    /**
     * Runs IdleAlertTask on a new thread because it queries contacts and the blacklist; the time
     * passed in is shown by the alert as the call time.
     */
    public static void showCallIdleAlertAsync(final Context context, final String phoneNumber, final long time) {
        Thread thread = new Thread(new IdleAlertTask(context, phoneNumber, time));
        thread.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts this sticky service after killing it;
        // there is no call to handle, so the service stops at once.
        if (intent == null) {
            logger.debug("intent is null");
            stopSelf();
            return START_STICKY;
        }

        String action = intent.getAction();
        String phoneNumber = intent.getStringExtra("number");

        // Posted before the action is looked at, so that every start made through
        // startForegroundService reaches startForeground, including starts whose action matches
        // neither branch.
        startForegroundNotification(phoneNumber);
        if ("check_incoming_call".equalsIgnoreCase(action)) {
            logger.debug("Incoming call number: " + phoneNumber);
            rejectIfBlocked(this, phoneNumber);
        } else if ("call_complete".equalsIgnoreCase(action)) {
            logger.debug("Answered call number: " + phoneNumber);
            // The alert is skipped only if this service rejected the call. The flag is cleared
            // right after, so the next call starts clean; for example, a blocked call followed by
            // an answered call shows an alert only for the second one.
            if (!callRejected) {
                showCallIdlePopup(this, phoneNumber);
            }
            callRejected = false;
            stopSelf();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (isForeground) {
            stopForeground(true);
            isForeground = false;
        }
        super.onDestroy();
    }

    /**
     * Runs the checks on a new thread, because they do database and contacts queries, and returns
     * at once. Each rule that decides the outcome returns early, so a whitelisted number is never
     * rejected, even when block-all is on.
     */
    public final void rejectIfBlocked(final Context context, final String phoneNumber) {
        Thread thread = new Thread(() -> {
            logger.debug("Worker Thread to check if we need to reject call");

            // 查询白名单，如果在名单中，不Reject
            boolean isNumberInWhitelist = false;
            SQLiteDatabase db = CallAssistantController.getInstance(context).whitelistDao.dbHelper.getReadableDatabase();
            Cursor whitelistCursor = null;
            try {
                // Each stored number has its spaces removed before it is compared with the
                // incoming number, which is used as given. For example, a stored "555 0100"
                // matches an incoming "5550100". Any query error is logged and counts as not
                // whitelisted.
                whitelistCursor = db.query("call_block_whitelist", null,
                        "REPLACE (phone_number, \" \" , \"\" ) = ?", new String[]{phoneNumber},
                        null, null, null);
                if (whitelistCursor != null && whitelistCursor.moveToFirst()) {
                    isNumberInWhitelist = true;
                }
            } catch (Exception e) {
                WhitelistDao.logger.error(e);
            } finally {
                if (whitelistCursor != null) {
                    whitelistCursor.close();
                }
            }
            if (isNumberInWhitelist) {
                logger.debug("No reject due to number in whitelist");
                return;
            }

            // 判断是否开启“拒绝所有来电”
            SharedPreferences blockAllPreferences = context.getSharedPreferences("call_assistant", Context.MODE_PRIVATE);
            // Both settings are read from the "call_assistant" preferences file, and both default
            // to false when the key is missing.
            boolean isBlockAllEnabled = blockAllPreferences != null
                    && blockAllPreferences.getBoolean("is_block_all_enabled", false);
            if (isBlockAllEnabled) {
                logger.debug("Reject coz Block all is enabled");
                Tracker.getInstance().sendEvent("reject_phone_call", Tracker.EventParams.of("block_all"));

                rejectCall(context, phoneNumber);
                return;
            }

            // 判断是否开启“拒绝所有非联系人来电”，并判断来电号码是否在联系人中。如果不在联系人中，则拒绝
            SharedPreferences nonContactsPreferences = context.getSharedPreferences("call_assistant", Context.MODE_PRIVATE);
            boolean isBlockNonContactsEnabled = nonContactsPreferences != null
                    && nonContactsPreferences.getBoolean("is_block_non_contacts_enabled", false);
            // When this setting is on, the method returns whichever way the contact check goes, so
            // the blacklist below is consulted only when block-non-contacts is off.
            if (isBlockNonContactsEnabled) {
                logger.debug("Check if Reject coz BlockNonContact is enabled");
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(phoneNumber));
                ContentResolver contentResolver = context.getContentResolver();
                boolean isContactNumber = false;
                Cursor contactCursor = null;
                try {
                    contactCursor = contentResolver.query(uri, null, "display_name", null, null);
                    // A call is treated as a contact if the phone lookup returns at least one row.
                    // If the lookup throws, isContactNumber stays false and the call is rejected
                    // as a non-contact.
                    isContactNumber = contactCursor != null && contactCursor.moveToFirst();
                } catch (Exception e) {
                    ContactHelper.logger.error(e);
                } finally {
                    if (contactCursor != null) {
                        contactCursor.close();
                    }
                }
                if (!isContactNumber) {
                    logger.debug("Reject coz number is not contact");
                    Tracker.getInstance().sendEvent("reject_phone_call", Tracker.EventParams.of("block_non_contact"));
                    rejectCall(context, phoneNumber);
                } else {
                    logger.debug("is Contact number");
                }
                return;
            }

            // This is the last rule: a number that is not on the blacklist simply rings through,
            // and nothing further is done.
            boolean isNumberInBlacklist = CallAssistantController.getInstance(context).isNumberInBlacklist(phoneNumber);
            if (isNumberInBlacklist) {
                logger.debug("Reject coz number in blacklist");
                Tracker.getInstance().sendEvent("reject_phone_call", Tracker.EventParams.of("block_blacklist"));
                rejectCall(context, phoneNumber);
            }
        });
        thread.start();
    }

    public final void showCallIdlePopup(final Context context, String phoneNumber) {
        logger.debug("==> checkToShowCallIdlePopup: " + phoneNumber);

        // With the setting off, nothing is shown or stored for this call.
        boolean alertAfterCallEnabled = CallAssistantConfig.isAlertAfterCallEnabled(context);

        if (alertAfterCallEnabled) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // While the keyguard is locked, only the number and the current time are saved, so the
            // alert can be shown after unlock with the original call time.
            if (keyguardManager.isKeyguardLocked()) {
                // Remember the call so the alert can be shown once the screen is unlocked
                CallAssistantConfig.setPendingCallIdleAlert(context, true);
                CallAssistantConfig.setPendingCallNumber(context, phoneNumber);
                CallAssistantConfig.setPendingCallTime(context, System.currentTimeMillis());
            } else {
                showCallIdleAlertAsync(context, phoneNumber, System.currentTimeMillis());
            }
        }
    }

    public final void rejectCall(final Context context, final String phoneNumber) {
        boolean isRejected = endCall(context);
        // If ending the call fails, callRejected stays false and no history row or notification is
        // created, so the after-call alert will still appear.
        if (isRejected) {
            callRejected = true;
            CallAssistantController dataManager = CallAssistantController.getInstance(context);
            final long now = System.currentTimeMillis();
            BlockHistoryDao blockHistoryDao = dataManager.blockHistoryDao;
            ContentValues values = new ContentValues();
            values.put("phone_number", phoneNumber);
            values.put("block_time", now);
            // Each rejection inserts one row with the number and the time in milliseconds;
            // "call_block_hisotry" is the table name used here, spelled as written.
            blockHistoryDao.dbHelper.getWritableDatabase().insert("call_block_hisotry", null, values);

            // Only the contact lookup decides which label is used: the first contact's name if the
            // number matches a contact, otherwise the raw number.
            List<ContactInfo> contactInfos = ContactHelper.queryContactInfos(context, Collections.singletonList(phoneNumber));
            if (!contactInfos.isEmpty()) {
                final ContactInfo contactInfo = contactInfos.get(0);

                if (CallAssistantConfig.isBlockNotificationEnabled(context)) {
                    final int currentCallBlockCount = CallAssistantController.getInstance(context).getBlockedCallCount();
                    // If the count read just before is above 1, one summary notification with the
                    // count is shown instead of a per-call one; for example, with a count of 3 it
                    // shows 3 calls blocked.
                    mainHandler.post(() -> {
                        if (currentCallBlockCount > 1) {
                            NotificationHelper.getInstance(context).showCallsBlocked(currentCallBlockCount);
                        } else {
                            NotificationHelper.getInstance(context).showCallBlocked(contactInfo.name);
                        }
                    });
                }
            } else {
                if (CallAssistantConfig.isBlockNotificationEnabled(context)) {
                    final int currentCallBlockCount = CallAssistantController.getInstance(context).getBlockedCallCount();
                    mainHandler.post(() -> {
                        if (currentCallBlockCount > 1) {
                            NotificationHelper.getInstance(context).showCallsBlocked(currentCallBlockCount);
                        } else {
                            NotificationHelper.getInstance(context).showCallBlocked(phoneNumber);
                        }
                    });
                }
            }
        }
    }

    // Ends the current call through the hidden telephony interface obtained by reflection
    public final boolean endCall(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return false;
            }
            // getITelephony is looked up on the runtime class of the TelephonyManager instance and
            // made accessible, and its result is cast to TelephonyInterface to call endCall.
            Class<?> clazz = Class.forName(telephonyManager.getClass().getName());
            Method method = clazz.getDeclaredMethod("getITelephony");
            method.setAccessible(true);
            Object telephonyService = method.invoke(telephonyManager);
            TelephonyInterface iTelephony = (TelephonyInterface) telephonyService;
            iTelephony.endCall();
            return true;
        } catch (Exception e) {
            logger.error(e);
            CrashReporter.getInstance().recordException(e);
        }

        return false;
    }

    public final void startForegroundNotification(String phoneNumber) {
        logger.debug("startForegroundNotification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Creating a channel with an id that already exists does not add a second channel,
                // so this can run on every start command.
                NotificationChannel channel = new NotificationChannel("call_assistant",
                        getString(R.string.title_call_assistant), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
        }

        Intent notificationIntent = new Intent(this, LandingActivity.class);
        notificationIntent.setAction("action_jump_feature_page_call_assistant");
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT with request code 0 means every start reuses one PendingIntent and
        // updates its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "call_assistant");
        builder.setSmallIcon(R.drawable.ic_notification_call_block_small);
        builder.setContentTitle(getString(R.string.text_call_from_number, phoneNumber));
        builder.setSound(null);
        builder.setVibrate(null);
        builder.setContentIntent(contentIntent);
        builder.setVisibility(-1);
        builder.setPriority(-2);

        // A fixed id makes each call replace the same notification instead of stacking new ones.
        startForeground(190611, builder.build());

        // Recorded so that onDestroy removes the notification only if it was actually posted.
        isForeground = true;
    }
}
