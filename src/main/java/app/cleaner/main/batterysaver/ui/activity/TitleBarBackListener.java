package app.cleaner.main.batterysaver.ui.activity;

import android.app.Activity;
import android.view.View;

public class TitleBarBackListener implements View.OnClickListener {
    public final Activity activity;

    public TitleBarBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
