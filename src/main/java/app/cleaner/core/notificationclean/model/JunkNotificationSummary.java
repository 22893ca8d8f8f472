package app.cleaner.core.notificationclean.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * What the summary notification shows: how many junk notifications are kept and the icons of their apps.
 */
public class JunkNotificationSummary {
    public int count;
    public List<JunkNotificationItem> junkNotifications = new ArrayList<>();
    public List<Bitmap> appIcons = new ArrayList<>();
}
