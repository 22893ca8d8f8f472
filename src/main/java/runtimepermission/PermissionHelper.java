package runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks the permissions a feature needs. The permission manager only needs install-time
 * permissions (package visibility), which cannot be asked for at run time, so a request answers
 * with what the app holds.
 */
public class PermissionHelper {

    public interface Callback {
        void onPermissionResult(boolean granted);
    }

    public final Context context;
    public final int featureNameResId;
    public boolean registered;

    public PermissionHelper(Context context, int featureNameResId) {
        this.context = context;
        this.featureNameResId = featureNameResId;
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(String[] permissions, Callback callback, boolean showRationale) {
        if (registered && callback != null) {
            callback.onPermissionResult(hasPermissions(permissions));
        }
    }
}
