package app.cleaner.main.lock.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.applock.config.AppLockConfig;
import com.alsato.boost.applock.ui.activity.DisguiseLockActivity;
import com.alsato.boost.applock.ui.activity.DisguiseLockGuideActivity;

/**
 * Holding OK on the practice dialog is how a disguised app is unlocked; doing it ends the guide.
 */
public class OkLongClickListener implements View.OnLongClickListener {

    public final DisguiseLockGuideActivity activity;

    public OkLongClickListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        AppLockConfig.CONFIG.setBoolean(activity, "shown_disguise_lock_guide", true);
        if (activity.shouldOpenDisguiseLockAfterDone) {
            activity.startActivity(new Intent(activity, DisguiseLockActivity.class));
        }
        activity.finish();
        return true;
    }
}
