package antivirus.scan.model;

/**
 * The virus server's verdict for one APK hash.
 */
public class CloudScanResult {
    public final String md5;
    public final int score;
    public final String virusName;

    public CloudScanResult(String md5, int score, String virusName) {
        this.md5 = md5;
        this.score = score;
        this.virusName = virusName;
    }
}
