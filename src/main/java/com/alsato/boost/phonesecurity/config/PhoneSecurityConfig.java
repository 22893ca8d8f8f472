package com.alsato.boost.phonesecurity.config;

import android.content.Context;

import app.boost.feature.clipboard.pref.ClipboardPrefs;

/**
 * Whether the clipboard guard, which keeps private copied text from lingering, is on.
 */
public class PhoneSecurityConfig {
    public static boolean isEnabled(Context context) {
        return ClipboardPrefs.isClipboardManagerEnabled(context);
    }
}
