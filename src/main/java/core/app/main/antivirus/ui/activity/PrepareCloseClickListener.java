package core.app.main.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.PrepareScanVirusActivity;

public final class PrepareCloseClickListener implements View.OnClickListener {
    public final PrepareScanVirusActivity activity;

    public PrepareCloseClickListener(PrepareScanVirusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
