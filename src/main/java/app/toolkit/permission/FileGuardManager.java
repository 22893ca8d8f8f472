package app.toolkit.permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for run-time permissions on behalf of a feature page and reports which were granted.
 */
public class FileGuardManager {

    public interface PermissionCallback {
        void onPermissionResult(List grantedPermissions, List deniedPermissions, boolean allGranted);
    }

    public final ComponentActivity activity;
    public final int featureNameResId;
    public boolean started;
    public ActivityResultLauncher<String[]> launcher;

    public FileGuardManager(ComponentActivity activity, int featureNameResId) {
        this.activity = activity;
        this.featureNameResId = featureNameResId;
    }

    public void start() {
        started = true;
    }

    public void release() {
        started = false;
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the user for the permissions not held yet; the callback hears the outcome of all of them.
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        if (!started) {
            return;
        }
        if (launcher != null) {
            launcher.unregister();
        }
        launcher = activity.getActivityResultRegistry().register("permissions_" + featureNameResId,
                new ActivityResultContracts.RequestMultiplePermissions(), new ResultCallback(callback));
        launcher.launch(permissions);
    }

    public static class ResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
        public final PermissionCallback callback;

        public ResultCallback(PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                (Boolean.TRUE.equals(entry.getValue()) ? granted : denied).add(entry.getKey());
            }
            callback.onPermissionResult(granted, denied, denied.isEmpty());
        }
    }
}
