package lib.boost.app.bigfiles.ui.activity;

import android.view.View;

import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

public class TimeFilterClickListener implements View.OnClickListener {
    public final ScanBigFilesActivity activity;

    public TimeFilterClickListener(ScanBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanBigFilesActivity.FilterDialogFragment.newInstance(2).showSafely(activity, "FilterDialogFragment");
    }
}
