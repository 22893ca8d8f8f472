package com.alsato.boost.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.alsato.boost.toolbar.service.ToolbarService;

import app.file.util.ServiceStarter;

/**
 * Starts the ongoing toolbar notification when it is on.
 */
public class CallBlockManager {
    @SuppressLint("StaticFieldLeak")
    private static volatile CallBlockManager sInstance;

    public final Context context;

    private CallBlockManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CallBlockManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CallBlockManager.class) {
                if (sInstance == null) {
                    sInstance = new CallBlockManager(context);
                }
            }
        }
        return sInstance;
    }

    public void init() {
        if (ToolbarConfig.isToolbarEnabled(context)) {
            ServiceStarter.getInstance(context).start(new Intent(context, ToolbarService.class), true, null);
        }
    }
}
