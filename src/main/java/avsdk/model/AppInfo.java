package avsdk.model;

/**
 * An installed app handed to the local engine: its package, APK path and APK hash.
 */
public class AppInfo {
    public final String packageName;
    public String md5;
    public String apkPath;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }
}
