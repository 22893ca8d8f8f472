package lib.boost.app.bigfiles.ui.activity;

import android.view.View;

import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

public class BackClickListener implements View.OnClickListener {
    public final ScanBigFilesActivity activity;

    public BackClickListener(ScanBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
