package virusscan;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.welvelix.common.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import antivirus.scan.ScanEngine;
import antivirus.scan.ScanEngineProvider;
import antivirus.scan.engine.ThirdPartyScanner;
import app.antivirus.client.AppScanClient;
import app.cleaner.core.common.AppPrefs;

/**
 * Keeps the local engine's virus pattern up to date from the virus server.
 */
public class VirusScanController {
    public static final Logger2 log = Logger2.create(VirusScanController.class);

    public static final int RESULT_UPDATED = 0;
    public static final int RESULT_NO_UPDATE = 1;
    public static final int RESULT_FAILED = 2;

    public static volatile VirusScanController instance;

    public final Context context;

    public VirusScanController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VirusScanController getInstance(Context context) {
        if (instance == null) {
            synchronized (VirusScanController.class) {
                if (instance == null) {
                    instance = new VirusScanController(context);
                }
            }
        }
        return instance;
    }

    public long getPatternVersion() {
        return AppPrefs.configProxy.getLong(context, "pattern_version", 0L);
    }

    /**
     * Asks the virus server for a newer pattern and, when there is one, makes the local engine use it;
     * the earlier verdicts are forgotten so every app is checked against it.
     */
    @WorkerThread
    public int updatePattern() {
        ScanEngine engine = ScanEngineProvider.getInstance(context).engine;
        long currentVersion = getPatternVersion();
        JSONObject latest;
        try {
            latest = engine.vsServerClient.scanApi.fetchLatestPattern(currentVersion);
        } catch (IOException | JSONException e) {
            log.error("Failed to check the virus pattern", e);
            return RESULT_FAILED;
        }
        if (latest == null) {
            return RESULT_FAILED;
        }
        context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).edit()
                .putLong("last_check_virus_pattern_update_time", System.currentTimeMillis()).apply();

        long latestVersion = latest.optLong("version");
        String signatures = latest.optString("signatures", null);
        if (latestVersion <= currentVersion || TextUtils.isEmpty(signatures)) {
            return RESULT_NO_UPDATE;
        }
        File patternFile = AppScanClient.getPatternFile(context);
        try (OutputStream out = new FileOutputStream(patternFile)) {
            out.write(signatures.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log.error("Failed to save the virus pattern", e);
            return RESULT_FAILED;
        }
        ((ThirdPartyScanner) engine.scanner).scanClient.reload();
        engine.database.clear();
        AppPrefs.configProxy.setLong(context, "pattern_version", latestVersion);
        AppPrefs.configProxy.setString(context, "pattern_version_name", latest.optString("version_name", String.valueOf(latestVersion)));
        log.debug("Virus pattern updated to " + latestVersion);
        return RESULT_UPDATED;
    }
}
