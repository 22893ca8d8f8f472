package app.common.lib.guide.callback;

import android.view.View;

import com.welvelix.common.permissionguide.activity.PermissionListenActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final PermissionListenActivity activity;

    public FinishOnClickListener(PermissionListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
