package app.cleaner.main.lock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.DisguiseLockGuideActivity;

/**
 * The back button of the disguise guide.
 */
public class GuideBackListener implements View.OnClickListener {

    public final DisguiseLockGuideActivity activity;

    public GuideBackListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
