package app.antivirus.model;

import android.graphics.drawable.Drawable;

/**
 * One line of the antivirus result: a risk, a suggestion or a safe state.
 * Category: 0 realtime protection off, 1 risky clipboard, 2 infected app, 4 no virus,
 * 5 clipboard clean, 7 realtime protection on.
 */
public abstract class ThreatItem {
    public String packageName;
    public final String title;
    public final String details;
    public final int iconResId;
    public Drawable icon;
    public final int category;

    public ThreatItem(String title, String details, int iconResId, int category) {
        this.title = title;
        this.details = details;
        this.iconResId = iconResId;
        this.category = category;
    }
}
