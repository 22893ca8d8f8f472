package shared.boost.app.junk.ui.listener;

import android.view.View;

import com.alsato.boost.mireria.ui.activity.PrepareScanJunkActivity;

public class PrepareBackClickListener implements View.OnClickListener {
    public final PrepareScanJunkActivity activity;

    public PrepareBackClickListener(PrepareScanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
