package lib.cleaner.app.applock.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.alsato.boost.applock.business.capture.CaptureController;
import com.alsato.boost.applock.config.AppLockConfig;
import com.welvelix.common.Logger2;

import app.suite.main.applock.db.AppLockDatabase;
import lib.cleaner.app.applock.db.AlertDao;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts wrong unlock attempts on the locking screen; once an app gets as many as the alert config
 * asks for, the front camera takes a photo of the intruder and a break-in report is stored.
 */
public class BreakInAlertManager {
    public static final Logger2 LOG = Logger2.forClass(BreakInAlertManager.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile BreakInAlertManager instance;

    public final Context context;
    public final AppLockDatabase database;
    public final AlertDao alertDao;
    public final AlertConfig alertConfig;

    /** Wrong attempts per package while its locking screen is up. */
    public final Map<String, Integer> breakInPackages = new HashMap<>();

    public BreakInAlertManager(Context context) {
        this.context = context.getApplicationContext();
        database = AppLockDatabase.getInstance(context);
        alertDao = new AlertDao(context);
        alertConfig = new AlertConfig();
        alertConfig.enabled = AppLockConfig.isBreakInAlertEnabled(context);
    }

    public static BreakInAlertManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BreakInAlertManager.class) {
                if (instance == null) {
                    instance = new BreakInAlertManager(context);
                }
            }
        }
        return instance;
    }

    public static class AlertConfig {
        public boolean enabled;
        public int attemptsBeforeAlert = 2;
    }

    public File getReportDir() {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BreakInReports");
    }

    public void recordBreakIn(final String packageName, final int lockType, final String wrongInput) {
        if (!alertConfig.enabled) {
            return;
        }
        Integer previous = breakInPackages.get(packageName);
        int attempts = previous == null ? 1 : previous + 1;
        breakInPackages.put(packageName, attempts);
        LOG.info("Wrong attempt " + attempts + " on " + packageName);
        if (attempts != alertConfig.attemptsBeforeAlert) {
            return;
        }

        final long timestamp = System.currentTimeMillis();
        File photoFile = new File(getReportDir(), timestamp + ".jpg");
        CaptureController.captureFrontPhoto(context, photoFile, new CaptureController.CaptureCallback() {
            @Override
            public void onCaptured(File file) {
                saveReport(packageName, lockType, wrongInput, timestamp, file.getAbsolutePath());
            }

            @Override
            public void onFailed() {
                LOG.warn("No photo of the break-in on " + packageName + ", no report");
            }
        });
    }

    public void saveReport(String packageName, int lockType, String wrongInput, long timestamp, String photoPath) {
        AlertDao.AlertRecord record = new AlertDao.AlertRecord();
        record.packageName = packageName;
        record.lockingType = lockType;
        record.wronglyAttemptCode = wrongInput;
        record.timestamp = timestamp;
        record.photoPath = photoPath;
        record.isNew = true;
        if (alertDao.insert(record) < 0) {
            LOG.error("Failed to save the break-in report of " + packageName);
        }
    }

    public Cursor queryAlerts() {
        return alertDao.queryAll();
    }

    public void removeAlert(long alertId, String photoPath) {
        if (alertDao.deleteById(alertId) > 0 && photoPath != null) {
            File photo = new File(photoPath);
            if (photo.exists() && !photo.delete()) {
                LOG.error("Failed to delete " + photoPath);
            }
        }
    }
}
