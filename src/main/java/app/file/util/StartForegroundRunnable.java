package app.file.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class StartForegroundRunnable implements Runnable {

    public final ServiceStarter service;
    public final Intent intent;
    public final ServiceStarter.StartResultCallback callback;

    public StartForegroundRunnable(ServiceStarter service, Intent intent, ServiceStarter.StartResultCallback callback) {
        this.service = service;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ServiceStarter.logger.debug("==> doStartForegroundService, enter bind service action");
        try {
            Context context = this.service.context;
            context.bindService(this.intent, new ServiceStarter.ForegroundServiceConnection(context, this.intent,
                    new BindServiceCallback(this.service, this.callback)), Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ServiceStarter.logger.error(null, e);
            ContextCompat.startForegroundService(this.service.context, this.intent);
            this.callback.onResult(true);
        }
    }
}
