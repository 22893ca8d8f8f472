package core.app.main.antivirus.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alsato.boost.antivirus.ui.activity.RealtimeVirusDetectedActivity;

public final class RealtimeUninstallClickListener implements View.OnClickListener {
    public final RealtimeVirusDetectedActivity activity;

    public RealtimeUninstallClickListener(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.scanResult.packageName)));
        activity.finish();
    }
}
