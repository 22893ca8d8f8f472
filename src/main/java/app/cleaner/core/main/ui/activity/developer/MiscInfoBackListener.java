package app.cleaner.core.main.ui.activity.developer;

import android.view.View;

import com.alsato.boost.main.ui.activity.developer.MiscInfoDebugActivity;

public class MiscInfoBackListener implements View.OnClickListener {
    public final MiscInfoDebugActivity activity;

    public MiscInfoBackListener(MiscInfoDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
