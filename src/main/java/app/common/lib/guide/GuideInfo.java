package app.common.lib.guide;

import android.graphics.drawable.Drawable;

/**
 * What the permission guides show of the app: its name, icon, a picture of it and its colour.
 */
public interface GuideInfo {
    String getAppName();

    String getTitle();

    Drawable getAppIconDrawable();

    Drawable getAppDrawable();

    int getBackgroundColor();
}
