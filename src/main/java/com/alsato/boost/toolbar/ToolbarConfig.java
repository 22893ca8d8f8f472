package com.alsato.boost.toolbar;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Whether the ongoing toolbar notification is on (file "toolbar").
 */
public class ToolbarConfig {
    public static final PreferenceStore store = new PreferenceStore("toolbar");

    public static boolean isToolbarEnabled(Context context) {
        return store.getBoolean(context, "toolbar_enabled", true);
    }

    public static void setToolbarEnabled(Context context, boolean enabled) {
        store.setBoolean(context, "toolbar_enabled", enabled);
    }
}
