/*
 * Singleton entry point for push setup: it holds the application context, subscribes to or leaves
 * messaging topics, and schedules a recurring worker that refreshes user info. The token listeners
 * call startUpdateUserInfoPeriodicWork with their manager once a token request ends, succeeded or
 * not. Static fields hold the action handler, listener and dismiss handler.
 */
package app.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kit.core.license.LicenseStatus;
import com.welvelix.common.push.work.PushUpdateUserInfoPeriodicWorker;

import notify.PushDismissHandler;
import push.PushHandler;

import java.util.concurrent.TimeUnit;

import com.welvelix.common.Logger2;

public final class PushManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile PushManager instance;
    public static ActionHandler handler;
    public static final Logger2 LOG = new Logger2("PushManager");
    public static PushListener listener;
    public static PushHandler pushHandler = new PushDismissHandler();

    @NonNull
    public final Context context;
    public final LicenseStatus userPropertyListener;

    public PushManager(@NonNull Context context) {
        // Keeps the application context so the singleton does not hold an activity or service
        // alive.
        this.context = context.getApplicationContext();
        this.userPropertyListener = new LicenseStatus(this.context);
    }

    public static void startUpdateUserInfoPeriodicWork(PushManager manager) {
        LOG.debug("==> startUpdateUserInfoPeriodicWork");
        // The unique name with KEEP leaves an already enqueued schedule untouched, so repeated
        // calls don't reset it; the worker runs every 8 hours after a 10-second first delay,
        // backing off exponentially from WorkRequest.MIN_BACKOFF_MILLIS on retry.
        WorkManager.getInstance(manager.context)
                .enqueueUniquePeriodicWork("push_work_unique_name_update_user_info", ExistingPeriodicWorkPolicy.KEEP, new PeriodicWorkRequest.Builder(PushUpdateUserInfoPeriodicWorker.class, 8, TimeUnit.HOURS).addTag("push_work_tag_update_user_info").setInitialDelay(10, TimeUnit.SECONDS).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS).build());
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    public static boolean isListenerRegistered() {
        return PushManager.listener != null;
    }

    public void subscribeToTopic(final String topic) {
        // The request is asynchronous; the listener only logs the outcome, and nothing retries a
        // failure.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    LOG.debug("SubscribeToTopic " + topic + " succeeded");
                } else {
                    LOG.error("SubscribeToTopic " + topic + " failed", null);
                }
            }
        });
    }

    /**
     * Subscribes to the push test topic, or leaves it.
     */
    public void setSubscribed(boolean subscribed) {
        if (subscribed) {
            subscribeToTopic("test");
        } else {
            unsubscribeFromTopic("test");
        }
    }

    public void unsubscribeFromTopic(final String topic) {
        // Mirrors subscribeToTopic: the result is only logged.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    LOG.debug("UnSubscribeToTopic " + topic + " succeeded");
                } else {
                    LOG.error("UnSubscribeToTopic " + topic + " failed", null);
                }
            }
        });
    }


}
