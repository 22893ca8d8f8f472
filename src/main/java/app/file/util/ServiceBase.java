/*
 * Base Android service that, on every bind and start command, posts a HandleStartTokenTask
 * carrying the intent to a main-thread handler.
 */
package app.file.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.CallSuper;

import com.alsato.boost.toolbar.service.ToolbarService;

public abstract class ServiceBase extends Service {

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final IBinder onBind(Intent intent) {
        handler.post(new HandleStartTokenTask(this, intent));

        // The cast requires the running instance to be a ToolbarService, whose binder is returned.
        return ((ToolbarService) this).binder;
    }

    @CallSuper
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Overrides must call super so that the task is still posted.
        handler.post(new HandleStartTokenTask(this, intent));

        return super.onStartCommand(intent, flags, startId);
    }

    public abstract static class LocalBinder extends Binder {
        public abstract ServiceBase getService();
    }
}
