package core.app.main.boost.ui.listener;

import android.view.View;

import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;

public class ShowUsageAccessDialogListener implements View.OnClickListener {
    public final ScanMemoryActivity activity;

    public ShowUsageAccessDialogListener(ScanMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ScanMemoryActivity.UsageAccessDialog().showSafely(activity, "UsageAccessDialog");
    }
}
