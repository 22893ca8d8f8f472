/*
 * Plain data for the app-lock list header: a drawable icon, a kind fixed at construction, a title
 * and a subtitle.
 */
package app.lock.ui.adapter;

import androidx.annotation.DrawableRes;

public class AppLockHeaderItem {

    @DrawableRes
    public int iconRes;

    public int kind;
    public String title;
    public String subtitle;

    public AppLockHeaderItem(int kind) {
        this.kind = kind;
    }
}
