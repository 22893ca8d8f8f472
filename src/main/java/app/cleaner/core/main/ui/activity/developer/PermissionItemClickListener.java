package app.cleaner.core.main.ui.activity.developer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.alsato.boost.main.ui.activity.developer.PermissionsDeveloperActivity;

import app.torvetor.IconListItemView;

/**
 * The permission debug list: each row opens the system page that grants that access to the app.
 */
public class PermissionItemClickListener implements IconListItemView.ItemClickListener {
    public static final int REQUEST_CODE_FLOATING = 101;
    public static final int REQUEST_CODE_BATTERY_OPTIMIZATIONS = 102;

    public final PermissionsDeveloperActivity activity;

    public PermissionItemClickListener(PermissionsDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        try {
            switch (id) {
                case 105:
                    activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri), REQUEST_CODE_FLOATING);
                    break;
                case 106:
                    activity.needsAccessRecheck = true;
                    activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    break;
                case 107:
                    activity.needsAccessRecheck = true;
                    activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, packageUri));
                    break;
                case 108:
                    activity.needsAccessRecheck = true;
                    activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    break;
                case 109:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri));
                    }
                    break;
                case 110:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity.startActivityForResult(new Intent(StorageManager.ACTION_CLEAR_APP_CACHE), 0);
                    }
                    break;
                case 111:
                    activity.startActivityForResult(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri), REQUEST_CODE_BATTERY_OPTIMIZATIONS);
                    break;
                default:
                    break;
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No system page for this access", Toast.LENGTH_SHORT).show();
        }
    }
}
