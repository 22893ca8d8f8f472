package app.common.lib.guide.callback;

import androidx.core.util.Supplier;

import com.welvelix.common.permissionguide.activity.PermissionListenActivity;

public final class ManageFilesHandler implements Supplier<PermissionListenActivity.PermissionHandler> {
    public final PermissionListenActivity activity;

    public ManageFilesHandler(PermissionListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public PermissionListenActivity.PermissionHandler get() {
        return activity.new ManageAllFilesPermission();
    }
}
