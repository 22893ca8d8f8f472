package core.app.main.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.RealtimeVirusDetectedActivity;

/**
 * Offers to turn realtime protection off.
 */
public final class MoreClickListener implements View.OnClickListener {
    public final RealtimeVirusDetectedActivity activity;

    public MoreClickListener(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new RealtimeVirusDetectedActivity.DisableAntivirusDialogFragment()
                .showSafely(activity, "DisableAntivirusDialogFragment");
    }
}
