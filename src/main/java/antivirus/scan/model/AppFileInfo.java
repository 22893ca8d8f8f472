package antivirus.scan.model;

/**
 * The file facts of an installed app that the engines look up.
 */
public class AppFileInfo {
    public final String packageName;
    public final String md5;
    public final String sourceDir;
    public final String versionCode;
    public final String certSha1;

    public AppFileInfo(String packageName, String md5, String sourceDir, String versionCode, String certSha1) {
        this.packageName = packageName;
        this.md5 = md5;
        this.sourceDir = sourceDir;
        this.versionCode = versionCode;
        this.certSha1 = certSha1;
    }
}
