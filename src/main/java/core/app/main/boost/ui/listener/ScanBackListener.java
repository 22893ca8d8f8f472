package core.app.main.boost.ui.listener;

import android.view.View;

import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;

public class ScanBackListener implements View.OnClickListener {
    public final ScanMemoryActivity activity;

    public ScanBackListener(ScanMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
