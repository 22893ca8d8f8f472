package app.cleaner.main.lock.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.applock.model.AppInfo;
import com.alsato.boost.applock.ui.activity.InitAppLockActivity;
import com.alsato.boost.applock.ui.activity.InitLockPatternActivity;

import app.file.util.CallbackRegistry;

import java.util.HashSet;

/**
 * "Enable" on the first app lock page: hands the chosen apps to the password setup that follows.
 */
public class EnableClickListener implements View.OnClickListener {

    public final InitAppLockActivity activity;

    public EnableClickListener(InitAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallbackRegistry.getInstance().entries.put("init_applock_pattern://selected_apps",
                new HashSet<AppInfo>(activity.adapter.selected));
        activity.startActivity(new Intent(activity, InitLockPatternActivity.class));
        activity.finish();
    }
}
