package lib.framework.core.permission.runtime;

import android.content.Context;

import lib.base.common.permission.guide.FileGuardManager;

/**
 * Tells whether the app holds runtime permissions, for a page that explains what it needs them for.
 */
public class RuntimePermissionHelper {

    public final Context context;
    public final int titleResId;
    public boolean active;

    public RuntimePermissionHelper(Context context, int titleResId) {
        this.context = context;
        this.titleResId = titleResId;
    }

    public void init() {
        active = true;
    }

    public void destroy() {
        active = false;
    }

    public boolean hasPermissions(String[] permissions) {
        return FileGuardManager.hasPermissions(context, permissions);
    }
}
