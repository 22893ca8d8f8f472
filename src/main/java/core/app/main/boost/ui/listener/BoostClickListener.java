package core.app.main.boost.ui.listener;

import android.view.View;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.alsato.boost.phoneboost.ui.activity.CleanMemoryActivity;
import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;

import java.util.ArrayList;

/**
 * Boosts the selected apps.
 */
public class BoostClickListener implements View.OnClickListener {
    public final ScanMemoryActivity activity;

    public BoostClickListener(ScanMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CleanMemoryActivity.startCleanMemory(activity, new ArrayList<RunningApp>(activity.adapter.selectedApps), activity.adapter.isAppMode);
        activity.finish();
    }
}
