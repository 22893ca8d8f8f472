package app.cleaner.core.main.ui.activity.developer;

import android.view.View;

import com.alsato.boost.main.ui.activity.developer.PermissionsDeveloperActivity;

public class PermissionsBackListener implements View.OnClickListener {
    public final PermissionsDeveloperActivity activity;

    public PermissionsBackListener(PermissionsDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
