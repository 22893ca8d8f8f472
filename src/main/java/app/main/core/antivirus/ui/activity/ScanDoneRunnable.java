package app.main.core.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;

/**
 * Turns the antivirus screen from the scan animation to the result list.
 */
public final class ScanDoneRunnable implements Runnable {
    public final AntivirusMainActivity activity;

    public ScanDoneRunnable(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        int riskCount = activity.threatListAdapter.getRiskCount();
        int suggestionCount = activity.threatListAdapter.getSuggestionCount();
        activity.applyThreatLevelColors(riskCount, suggestionCount);
        activity.flipper.showNext();
        activity.resolveButton.setVisibility(riskCount + suggestionCount > 0 ? View.VISIBLE : View.GONE);
        activity.settingsItem.visible = true;
        activity.titleBar.updateButtons();
    }
}
