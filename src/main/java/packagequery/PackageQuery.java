package packagequery;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alsato.boost.permissionmanager.model.AppPermissionViewModel;

import permissiondata.AppPermissionInfo;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the user-installed apps and the permissions they ask for, sorted into the sensitive
 * permission groups (location, camera, microphone, contacts, phone, SMS, storage, calendar, sensors).
 */
public class PackageQuery {

    /**
     * A sensitive permission group: its title and the permissions in it.
     */
    public static class PermissionGroup {
        public final String id;
        public final int titleResId;
        public final String[] permissions;

        public PermissionGroup(String id, int titleResId, String... permissions) {
            this.id = id;
            this.titleResId = titleResId;
            this.permissions = permissions;
        }

        public boolean contains(String permission) {
            for (String p : permissions) {
                if (p.equals(permission)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * An app with the sensitive permission groups it asks for.
     */
    public static class AppSummary {
        public final String label;
        public final String packageName;
        public final List<String> groupIds = new ArrayList<>();

        public AppSummary(String label, String packageName) {
            this.label = label;
            this.packageName = packageName;
        }
    }

    public static final PermissionGroup[] GROUPS = {
            new PermissionGroup("location", R.string.permission_group_location,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            new PermissionGroup("camera", R.string.permission_group_camera, Manifest.permission.CAMERA),
            new PermissionGroup("microphone", R.string.permission_group_microphone, Manifest.permission.RECORD_AUDIO),
            new PermissionGroup("contacts", R.string.permission_group_contacts, Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS),
            new PermissionGroup("phone", R.string.permission_group_phone, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG),
            new PermissionGroup("sms", R.string.permission_group_sms, Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS),
            new PermissionGroup("storage", R.string.permission_group_storage, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
            new PermissionGroup("calendar", R.string.permission_group_calendar, Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR),
            new PermissionGroup("sensors", R.string.permission_group_sensors, Manifest.permission.BODY_SENSORS),
    };

    public static volatile PackageQuery instance;

    public final Context context;

    public static PackageQuery getInstance(Context context) {
        if (instance == null) {
            synchronized (PackageQuery.class) {
                if (instance == null) {
                    instance = new PackageQuery(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public PackageQuery(Context context) {
        this.context = context;
    }

    public static PermissionGroup groupOf(String permission) {
        for (PermissionGroup group : GROUPS) {
            if (group.contains(permission)) {
                return group;
            }
        }
        return null;
    }

    public List<PackageInfo> userPackages() {
        List<PackageInfo> packages = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            ApplicationInfo app = info.applicationInfo;
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(context.getPackageName())) {
                packages.add(info);
            }
        }
        return packages;
    }

    public String labelOf(PackageInfo info) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(info.applicationInfo));
    }

    /**
     * The apps with the sensitive permission groups each asks for, by label.
     */
    public List<AppSummary> queryApps() {
        List<AppSummary> apps = new ArrayList<>();
        for (PackageInfo info : userPackages()) {
            AppSummary summary = new AppSummary(labelOf(info), info.packageName);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    PermissionGroup group = groupOf(permission);
                    if (group != null && !summary.groupIds.contains(group.id)) {
                        summary.groupIds.add(group.id);
                    }
                }
            }
            apps.add(summary);
        }
        apps.sort((a, b) -> a.label.compareToIgnoreCase(b.label));
        return apps;
    }

    /**
     * For each sensitive group, the apps that ask for a permission in it (groups no app asks for are left out);
     * an app's entry holds a granted permission of the group if it has one.
     */
    public Map<PermissionGroup, List<AppPermissionViewModel>> queryGroups() {
        Map<PermissionGroup, List<AppPermissionViewModel>> groups = new LinkedHashMap<>();
        List<PackageInfo> packages = userPackages();
        for (PermissionGroup group : GROUPS) {
            List<AppPermissionViewModel> apps = new ArrayList<>();
            for (PackageInfo info : packages) {
                AppPermissionInfo shown = null;
                for (AppPermissionInfo permission : permissionsOf(info)) {
                    if (group.contains(permission.name) && (shown == null || !shown.granted)) {
                        shown = permission;
                    }
                }
                if (shown != null) {
                    apps.add(new AppPermissionViewModel(labelOf(info), info.packageName, shown));
                }
            }
            if (!apps.isEmpty()) {
                apps.sort((a, b) -> a.label.compareToIgnoreCase(b.label));
                groups.put(group, apps);
            }
        }
        return groups;
    }

    /**
     * The permissions one app asks for, sensitive ones first.
     */
    public List<AppPermissionInfo> queryPackagePermissions(String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            List<AppPermissionInfo> permissions = permissionsOf(info);
            permissions.sort((a, b) -> Boolean.compare(b.sensitive, a.sensitive));
            return permissions;
        } catch (PackageManager.NameNotFoundException e) {
            return new ArrayList<>();
        }
    }

    public List<AppPermissionInfo> permissionsOf(PackageInfo info) {
        List<AppPermissionInfo> permissions = new ArrayList<>();
        if (info.requestedPermissions == null) {
            return permissions;
        }
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            String name = info.requestedPermissions[i];
            boolean granted = info.requestedPermissionsFlags != null && i < info.requestedPermissionsFlags.length
                    && (info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
            PermissionGroup group = groupOf(name);
            String label = group == null ? shortName(name) : context.getString(group.titleResId);
            permissions.add(new AppPermissionInfo(name, label, group == null ? null : group.id, group != null, granted));
        }
        return permissions;
    }

    public static String shortName(String permission) {
        int dot = permission.lastIndexOf('.');
        return dot < 0 ? permission : permission.substring(dot + 1);
    }
}
