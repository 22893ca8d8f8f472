package core.app.main.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.RealtimeVirusDetectedActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final RealtimeVirusDetectedActivity activity;

    public CloseClickListener(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
