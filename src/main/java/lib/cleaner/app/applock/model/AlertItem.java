package lib.cleaner.app.applock.model;

import lib.cleaner.app.applock.db.AlertDao;

/**
 * A break-in report with the name of the app the intruder tried to open.
 */
public class AlertItem {

    public final String appName;
    public final String packageName;
    public final String photoPath;
    public final long time;

    public AlertItem(String appName, AlertDao.AlertRecord record) {
        this.appName = appName;
        this.packageName = record.packageName;
        this.photoPath = record.photoPath;
        this.time = record.timestamp;
    }
}
