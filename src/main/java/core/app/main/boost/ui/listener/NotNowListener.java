package core.app.main.boost.ui.listener;

import android.view.View;

import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;

public class NotNowListener implements View.OnClickListener {
    public final ScanMemoryActivity.UsageAccessDialog dialog;

    public NotNowListener(ScanMemoryActivity.UsageAccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissSafely(dialog.getActivity());
    }
}
