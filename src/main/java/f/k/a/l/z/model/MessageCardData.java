/*
 * Content for a message card, read once by TaskResultMessageCardView.load; each optional part is
 * hidden when its value is empty, zero or false.
 */
package f.k.a.l.z.model;

import android.graphics.Color;

import androidx.annotation.DrawableRes;

import app.main.core.data.apps.AppInfo;
import app.taskresult.ClickAction;

import java.util.List;

public class MessageCardData extends BaseCardData {
    public CharSequence title;
    public CharSequence content;
    /**
     * Shown only when greater than zero; the field default of 0 means no icon.
     */
    @DrawableRes
    public int iconRes;
    public int iconBackgroundColor = Color.BLACK;
    public boolean showProgress;
    public int progress;
    public int progressBackground;
    public int progressForeground;

    /**
     * Only the first three are drawn, and showMoreIcons adds a trailing ellipsis.
     */
    public List<AppInfo> icons;
    public boolean showMoreIcons;

    public String buttonText;
    public ClickAction action2;
}
