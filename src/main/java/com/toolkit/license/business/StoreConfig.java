package com.toolkit.license.business;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The store server the application names when it starts.
 */
public class StoreConfig {
    @SuppressLint("StaticFieldLeak")
    private static volatile StoreConfig sInstance;

    public final Context context;
    public String host;

    private StoreConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StoreConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StoreConfig.class) {
                if (sInstance == null) {
                    sInstance = new StoreConfig(context);
                }
            }
        }
        return sInstance;
    }
}
