package lib.base.common.permission.guide;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Asks the user for runtime permissions on behalf of a page and tells whether all were granted.
 */
public class FileGuardManager {

    public interface Callback {
        void onResult(boolean allGranted);
    }

    public final ComponentActivity activity;
    public final int titleResId;
    public ActivityResultLauncher<String[]> launcher;
    public Callback pendingCallback;

    public FileGuardManager(ComponentActivity activity, int titleResId) {
        this.activity = activity;
        this.titleResId = titleResId;
    }

    /** Must be called while the page is being created. */
    public void start() {
        launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        Callback callback = pendingCallback;
                        pendingCallback = null;
                        if (callback != null) {
                            callback.onResult(!result.isEmpty() && !result.containsValue(Boolean.FALSE));
                        }
                    }
                });
    }

    public void release() {
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
        pendingCallback = null;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(String[] permissions, Callback callback) {
        if (hasPermissions(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        pendingCallback = callback;
        launcher.launch(permissions);
    }
}
