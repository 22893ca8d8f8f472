/*
 * Base for a service whose onBind always delegates to createBinder, returning a LocalBinder that
 * hands bound in-process clients the service instance so they can call it directly, for example
 * removeNotification.
 */
package com.welvelix.common.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;

public abstract class ForegroundService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return createBinder(intent);
    }

    @NonNull
    public abstract LocalBinder createBinder(Intent intent);

    public abstract void removeNotification();

    public abstract static class LocalBinder extends Binder {
        public abstract ForegroundService getService();
    }
}
