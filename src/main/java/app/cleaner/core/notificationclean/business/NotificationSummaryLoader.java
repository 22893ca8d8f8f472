package app.cleaner.core.notificationclean.business;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashSet;
import java.util.Set;

import app.cleaner.core.notificationclean.model.JunkNotificationItem;
import app.cleaner.core.notificationclean.model.JunkNotificationSummary;

/**
 * Builds the summary shown in the cleaner's notification.
 */
public class NotificationSummaryLoader {
    private static final int MAX_ICONS = 4;

    public static JunkNotificationSummary loadSummary(Context context) {
        JunkNotificationSummary summary = new JunkNotificationSummary();
        summary.junkNotifications = NotificationCacheManager.getInstance(context).getJunkNotifications();
        summary.count = summary.junkNotifications.size();
        Set<String> packages = new LinkedHashSet<>();
        for (JunkNotificationItem item : summary.junkNotifications) {
            packages.add(item.packageName);
        }
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : packages) {
            if (summary.appIcons.size() >= MAX_ICONS) {
                break;
            }
            try {
                Bitmap icon = toBitmap(packageManager.getApplicationIcon(packageName));
                if (icon != null) {
                    summary.appIcons.add(icon);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The app is gone: its notifications are still counted, without an icon
            }
        }
        return summary;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
