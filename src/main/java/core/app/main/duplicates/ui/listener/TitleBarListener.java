package core.app.main.duplicates.ui.listener;

import android.view.View;

import com.alsato.boost.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

public class TitleBarListener implements View.OnClickListener {
    public final DuplicateFilesMainActivity activity;

    public TitleBarListener(DuplicateFilesMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
