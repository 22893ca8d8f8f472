/*
 * Collects stateless Android helpers that wrap PackageManager, system services, display and
 * resource lookups, plus one conversion from Drawable to Bitmap. The package lookups catch their
 * exceptions, log them through the shared logger and return null or false instead of throwing, so
 * callers must check results. The only mutable state is the cached process name, which
 * getProcessName fills on its first successful read and then returns unchanged.
 */
package app.file.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.welvelix.common.CrashReporter;
import com.welvelix.common.Logger2;

public class AppUtils {

    /**
     * Shared logger that the lookup methods use to record the exceptions they swallow before
     * returning null or false.
     */
    public static final Logger2 helper = new Logger2(Logger2.tagOf(""));

    /**
     * Plain holder that getVersionInfo fills from an installed package's version fields.
     */
    public static class VersionInfo {
        public int versionCode;
        public String versionName;
    }

    /**
     * Plain holder that readApkInfo fills from an APK file on disk, which need not be installed.
     */
    public static class ApkInfo {
        public String label;
        public String versionName;
        public String packageName;
        public int versionCode;
    }

    /**
     * Returns null for null input and the drawable's own bitmap for a BitmapDrawable. Any other
     * drawable is painted into a new bitmap at its intrinsic size, using ARGB_8888 when it may be
     * translucent and the alpha-free RGB_565 when it is opaque. The drawable must report a
     * positive intrinsic width and height, since Bitmap.createBitmap rejects sizes of zero or
     * less.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // 如果是BitmapDrawable 则直接返回BitmapDrawable的Bitmap对象
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawable 转为 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before drawing because a drawable paints only inside its bounds. This
        // call also overwrites any bounds the caller had already set on it.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
    }

    public static ApkInfo readApkInfo(PackageManager pm, File apkFile) {
        String path = apkFile.getAbsolutePath();
        // Flags of 0 request only the basic package fields. A file that cannot be parsed as a
        // package yields null, which is passed straight back.
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // Pointing both source paths at the archive lets loadLabel resolve the label resource from
        // the file itself, since an uninstalled package has no source directory of its own.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.label = appInfo.loadLabel(pm).toString();
        apkInfo.versionName = info.versionName;
        apkInfo.packageName = info.packageName;
        apkInfo.versionCode = info.versionCode;
        return apkInfo;
    }

    /**
     * Returns null, with a logged warning, when the package is not installed or any other
     * exception occurs while loading the icon.
     */
    @Nullable
    public static Drawable getAppIcon(Context mContext, String packageName) {
        PackageManager manager = mContext.getPackageManager();
        Drawable icon = null;
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            icon = applicationInfo.loadIcon(manager);
        } catch (Exception e) {
            helper.warn(null, e);
        }
        return icon;
    }

    /**
     * Returns the application label as text, or null with a logged warning when the package is
     * unknown or the lookup fails.
     */
    public static String getAppName(Context mContext, String packageName) {
        PackageManager manager = mContext.getPackageManager();
        String lable = null;
        try {
            lable = manager.getApplicationLabel(manager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            helper.warn(null, e);
        }
        return lable;

    }

    /**
     * Cache for getProcessName. Once it holds a non-null name, every later call returns it without
     * reading again; a null result leaves the next call to retry.
     */
    public static String processName = null;

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }

        String name = null;
        BufferedReader cmdlineReader = null;

        try {
            // ISO_8859_1 maps each byte to exactly one char. The loop stops at the first NUL (read
            // returns 0) or at end of file (-1), so only the first NUL-terminated argument is
            // kept; for example, a cmdline of "app.file:remote\0" yields "app.file:remote".
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/" + "cmdline"), StandardCharsets.ISO_8859_1));
            int ch;
            StringBuilder processName = new StringBuilder();
            while ((ch = cmdlineReader.read()) > 0) {
                processName.append((char) ch);
            }
            name = processName.toString();

        } catch (IOException ioe) {
            helper.error(null, ioe);
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }

        // When /proc could not be read or was empty, the name is looked up by matching this
        // process's pid in the list of running app processes. The name stays null if no entry
        // matches or if either service call returns null.
        if (TextUtils.isEmpty(name)) {
            helper.warn("Fail to get process name by /proc/{pid}/cmdline, fallback to list all process mode!", null);

            int pid = Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
                if (processList != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processList) {
                        if (process.pid == pid) {
                            name = process.processName;
                            break;
                        }
                    }
                }
            }
        }

        processName = name;
        return processName;
    }

    public static String formatDate(long time) {
        Date date = new Date();
        date.setTime(time);
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("", Locale.getDefault());
        return sdf.format(date);

    }

    /**
     * The network country code is consulted only when a SIM country code is present. In every
     * other case, or when that code is empty, the default locale's country is used, so the result
     * may still be empty when the locale has no country. Both sources are upper-cased, so "us"
     * becomes "US".
     */
    public static String getSimCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String cc = null;
        if (tm != null && !TextUtils.isEmpty(tm.getSimCountryIso())) {
            cc = tm.getNetworkCountryIso();
            if (!TextUtils.isEmpty(cc)) {
                cc = cc.toUpperCase();
            }
        }
        if (TextUtils.isEmpty(cc)) {
            cc = Locale.getDefault().getCountry().toUpperCase();
        }
        return cc;
    }

    /**
     * For an activity, the orientation comes from the default display size: equal sides give
     * square, width below height gives portrait, and anything else gives landscape, so a 1080 by
     * 2340 display reports portrait. Other contexts read the orientation from the resource
     * configuration.
     */
    public static int getScreenOrientation(Context context) {
        int orientation;
        if (context instanceof Activity) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            if (display.getWidth() == display.getHeight())
                orientation = Configuration.ORIENTATION_SQUARE;
            else {
                if (display.getWidth() < display.getHeight())
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                else
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        } else
            orientation = context.getResources().getConfiguration().orientation;
        return orientation;

    }

    /**
     * Fills a Point with the default display's width in x and height in y, as reported by
     * Display.getSize.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * A null context yields 0. Otherwise the platform "status_bar_height" dimension is used, and
     * if the platform has none the height falls back to 25 dp; for example, density 2.75 gives 68
     * px after truncation.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return (int) (context.getResources().getDisplayMetrics().density * 25f);
    }

    /**
     * Calls the hidden SystemProperties.get(String) through reflection. Any lookup or invocation
     * failure is logged and yields null.
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key) {
        String value = null;
        try {
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class)
                    .invoke(null, key);
        } catch (Exception e) {
            helper.error(null, e);
        }
        return value;
    }

    /**
     * Returns null, after logging, when the package is not installed.
     */
    @Nullable
    public static VersionInfo getVersionInfo(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            VersionInfo version = new VersionInfo();
            version.versionCode = info.versionCode;
            version.versionName = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            helper.error(null, e);
            return null;
        }
    }

    public static boolean hasExternalStorageAccess(Context context) {
        // Looks for a persisted tree permission on Android/data.
        ContentResolver rsv = context.getContentResolver();
        boolean moved = false;
        for (UriPermission perm : rsv.getPersistedUriPermissions()) {
            // The match is an exact string comparison against the encoded tree URI for
            // primary:Android/data. A grant on a subfolder, or one written with different
            // encoding, does not count.
            if ("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata".equals(perm.getUri().toString())) {
                moved = true;
                break;
            }
        }
        return moved;
    }

    /**
     * Reports true only when getPackageInfo succeeds. An unknown package gives false, and a
     * SecurityException is logged, sent to the crash reporter and also treated as false. The
     * annotation records that seeing other packages depends on the query-all-packages permission.
     */
    @RequiresPermission(anyOf = {"android.permission.QUERY_ALL_PACKAGES"})
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        try {
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (SecurityException e) {
            helper.error(null, e);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * getMyMemoryState fills in the importance of the calling process. Both foreground and visible
     * importance count as being in the foreground.
     */
    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        return myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * True only when there is an active network and it reports itself available. A missing
     * connectivity service or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        Context app = context.getApplicationContext();
        ConnectivityManager connectivity =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            isAvailable = true;
        }
        return isAvailable;
    }

    public static boolean isRtlLayout(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

    }

    /**
     * Counts both preinstalled system apps and updated system apps by testing either flag bit. An
     * unknown package gives false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void applyStatusBarColor(Window window, int color) {
        // The translucent status flag is cleared first because a status bar color set while that
        // flag is on does not take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

}
