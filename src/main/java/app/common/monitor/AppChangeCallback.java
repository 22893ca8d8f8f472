package app.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welvelix.common.Logger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when an app is installed, upgraded or removed. It listens to the package
 * broadcasts from the first listener on.
 */
public class AppChangeCallback {
    public static final Logger2 log = Logger2.create(AppChangeCallback.class);

    public interface Listener {
        boolean onAppInstalled(Context context, String pkgName, boolean isSys);

        boolean onAppRemoved(Context context, String pkgName, boolean isSys);

        boolean onAppUpgraded(Context context, String pkgName, boolean isSys);
    }

    public static volatile AppChangeCallback instance;

    public final Context context;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public BroadcastReceiver receiver;

    public AppChangeCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppChangeCallback getInstance(Context context) {
        if (instance == null) {
            synchronized (AppChangeCallback.class) {
                if (instance == null) {
                    instance = new AppChangeCallback(context);
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
        if (receiver == null) {
            receiver = new PackageReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
    }

    public void onPackageChanged(Context context, Intent intent) {
        Uri data = intent.getData();
        String pkgName = data == null ? null : data.getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        log.debug("==> onPackageChanged, action: " + action + ", package: " + pkgName);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            boolean isSys = isSystemApp(context, pkgName);
            for (Listener listener : listeners) {
                if (replacing) {
                    listener.onAppUpgraded(context, pkgName, isSys);
                } else {
                    listener.onAppInstalled(context, pkgName, isSys);
                }
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            for (Listener listener : listeners) {
                listener.onAppRemoved(context, pkgName, false);
            }
        }
    }

    public static boolean isSystemApp(Context context, String pkgName) {
        if (pkgName == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class PackageReceiver extends BroadcastReceiver {
        public final AppChangeCallback callback;

        public PackageReceiver(AppChangeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            callback.onPackageChanged(context, intent);
        }
    }
}
