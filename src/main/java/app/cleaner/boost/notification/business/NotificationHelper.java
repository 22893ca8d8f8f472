package app.cleaner.boost.notification.business;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alsato.boost.callassistant.ui.activity.CallAssistantMainActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Posts the "call blocked" notifications.
 */
public class NotificationHelper {
    public static final String CHANNEL_CALL_BLOCK = "call_block";
    public static final int NOTIFICATION_ID_CALL_BLOCKED = 190612;

    public static volatile NotificationHelper instance;

    public final Context appContext;

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public NotificationHelper(Context context) {
        appContext = context;
    }

    public void showCallBlocked(String nameOrNumber) {
        notifyCallBlocked(appContext.getString(R.string.text_call_blocked, nameOrNumber));
    }

    public void showCallsBlocked(int count) {
        notifyCallBlocked(appContext.getResources().getQuantityString(R.plurals.text_calls_blocked, count, count));
    }

    public void notifyCallBlocked(String text) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_CALL_BLOCK,
                    appContext.getString(R.string.title_call_assistant), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(appContext, CallAssistantMainActivity.class);
        intent.setAction("action_jump_feature_page_block_history");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_CALL_BLOCK)
                .setSmallIcon(R.drawable.ic_notification_call_block_small)
                .setContentTitle(appContext.getString(R.string.title_call_assistant))
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID_CALL_BLOCKED, builder.build());
    }
}
