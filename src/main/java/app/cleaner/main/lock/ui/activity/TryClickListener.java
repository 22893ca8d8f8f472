package app.cleaner.main.lock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.DisguiseLockGuideActivity;

/**
 * "Try" on the disguise guide: shows the fake "app has stopped" dialog to practise on.
 */
public class TryClickListener implements View.OnClickListener {

    public final DisguiseLockGuideActivity activity;

    public TryClickListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.translationView.expand();
    }
}
