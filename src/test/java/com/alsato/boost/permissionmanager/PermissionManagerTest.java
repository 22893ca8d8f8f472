package com.alsato.boost.permissionmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alsato.boost.permissionmanager.ui.activity.AppPermissionsActivity;
import com.alsato.boost.permissionmanager.ui.activity.PermissionManagerMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import permissiondata.AppPermissionInfo;
import permissionfragment.RowsAdapter;
import permissionfragment.SensitivePermissionsFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES);
        install("org.example.camera", "Snap Cam", new String[]{Manifest.permission.CAMERA, Manifest.permission.INTERNET},
                new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, PackageInfo.REQUESTED_PERMISSION_GRANTED});
        install("org.example.maps", "Go Maps", new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA},
                new int[]{0, PackageInfo.REQUESTED_PERMISSION_GRANTED, 0});
    }

    private void install(String packageName, String label, String[] permissions, int[] flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags = flags;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static List<String> texts(RowsAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (RowsAdapter.Row row : adapter.rows) {
            texts.add(row.subtitle == null ? "# " + row.title : row.title + ": " + row.subtitle);
        }
        return texts;
    }

    @Test
    public void sensitivePermissionsTabListsAppsPerGroup() throws Exception {
        PermissionManagerMainActivity activity = Robolectric.buildActivity(PermissionManagerMainActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.vp_content)).setCurrentItem(1, false);
        waitFor(() -> sensitiveTab(activity) != null && !sensitiveTab(activity).adapter.rows.isEmpty());

        assertEquals(Arrays.asList("# Location", "Go Maps: Allowed", "# Camera", "Go Maps: Not allowed", "Snap Cam: Allowed"),
                texts(sensitiveTab(activity).adapter));
    }

    private static SensitivePermissionsFragment sensitiveTab(PermissionManagerMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SensitivePermissionsFragment) {
                return (SensitivePermissionsFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void appPermissionsScreenListsOneAppsPermissions() throws Exception {
        Intent intent = new Intent(app, AppPermissionsActivity.class)
                .putExtra("app_name", "Snap Cam").putExtra("package_name", "org.example.camera");
        AppPermissionsActivity activity = Robolectric.buildActivity(AppPermissionsActivity.class, intent).setup().get();
        waitFor(() -> activity.permissionAdapter.getItemCount() > 0);

        List<String> shown = new ArrayList<>();
        for (AppPermissionInfo permission : activity.permissionAdapter.shownItems) {
            shown.add(permission.label);
        }
        assertEquals(Arrays.asList("Camera", "INTERNET"), shown);
        assertEquals("This app asks for 1 sensitive permission", ((TextView) activity.findViewById(R.id.tv_comment)).getText().toString());
    }
}
