package com.alsato.boost.phonesecurity;

import android.annotation.SuppressLint;
import android.content.Context;

import app.boost.feature.clipboard.business.ClipContentManager;

/**
 * The phone's privacy guards the application starts: the clipboard monitor.
 */
public class PhoneSecurityManager {
    @SuppressLint("StaticFieldLeak")
    public static volatile PhoneSecurityManager sInstance;

    public final Context context;
    public final ClipContentManager monitor;

    public PhoneSecurityManager(Context context) {
        this.context = context.getApplicationContext();
        this.monitor = ClipContentManager.getInstance(this.context);
    }
}
