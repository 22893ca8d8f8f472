package app.notification.model;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * The content of a reminder notification.
 */
public class AppNotification {
    public final CharSequence title;
    public final CharSequence content;
    public CharSequence actionText;
    public Bitmap largeIcon;
    public Bitmap icon;
    public int smallIconRes;
    public int type;
    public Bundle extras;

    public AppNotification(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }
}
