package com.alsato.boost.toolbar;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Whether the ongoing toolbar notification is on (it is, until the user turns it off).
 */
public class ToolbarConfig {
    public static final PreferenceStore config = new PreferenceStore("toolbar");

    public static boolean isToolbarEnabled(Context context) {
        return config.getBoolean(context, "toolbar_enabled", true);
    }

    public static void setToolbarEnabled(Context context, boolean enabled) {
        config.setBoolean(context, "toolbar_enabled", enabled);
    }
}
