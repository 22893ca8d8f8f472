package com.toolkit.license.business;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The purchase code's entry for the application.
 */
public class PurchaseManager {
    @SuppressLint("StaticFieldLeak")
    private static volatile PurchaseManager sInstance;

    public final Context context;

    private PurchaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PurchaseManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PurchaseManager.class) {
                if (sInstance == null) {
                    sInstance = new PurchaseManager(context);
                }
            }
        }
        return sInstance;
    }
}
