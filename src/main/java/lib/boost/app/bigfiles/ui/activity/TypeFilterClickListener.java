package lib.boost.app.bigfiles.ui.activity;

import android.view.View;

import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

public class TypeFilterClickListener implements View.OnClickListener {
    public final ScanBigFilesActivity activity;

    public TypeFilterClickListener(ScanBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanBigFilesActivity.FilterDialogFragment.newInstance(0).showSafely(activity, "FilterDialogFragment");
    }
}
