package core.app.main.antivirus.ui.activity;

import android.content.Context;
import android.view.View;

import com.alsato.boost.antivirus.ui.activity.RealtimeVirusDetectedActivity;

import app.antivirus.model.IgnoredApp;
import app.antivirus.task.IgnoredAppStore;

public final class RealtimeAddToIgnoreListClickListener implements View.OnClickListener {
    public final RealtimeVirusDetectedActivity activity;

    public RealtimeAddToIgnoreListClickListener(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Context context = activity.getApplicationContext();
        final String packageName = activity.scanResult.packageName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IgnoredAppStore.getInstance(context).addIgnoredApp(new IgnoredApp(packageName));
            }
        }).start();
        activity.finish();
    }
}
