package antivirus.scan.model;

/**
 * A local verdict reported back to the virus server.
 */
public class ScanRecord {
    public final String packageName;
    public final String md5;
    public final int score;
    public final String versionCode;
    public final String certSha1;
    public final String virusName;

    public ScanRecord(String packageName, String md5, int score, String versionCode, String certSha1, String virusName) {
        this.packageName = packageName;
        this.md5 = md5;
        this.score = score;
        this.versionCode = versionCode;
        this.certSha1 = certSha1;
        this.virusName = virusName;
    }
}
