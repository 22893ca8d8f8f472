package avsdk.client;

import java.util.List;

import app.antivirus.client.AppScanClient;
import avsdk.model.AppInfo;

/**
 * Checks a list of apps against the local engine's signatures, one after another, on the thread
 * that runs it.
 */
public class ScanTask implements Runnable {

    public interface Callback {
        boolean isCanceled();

        void onAppScanned(AppInfo appInfo, AppScanClient.Detection detection, int index);

        void onScanError(String errMsg);

        void onScanFinished();
    }

    public final AppScanClient client;
    public final Callback callback;
    public final List<AppInfo> apps;
    public final boolean deepScan;

    public ScanTask(AppScanClient client, Callback callback, List<AppInfo> apps, boolean deepScan) {
        this.client = client;
        this.callback = callback;
        this.apps = apps;
        this.deepScan = deepScan;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < apps.size(); i++) {
                if (callback.isCanceled()) {
                    return;
                }
                AppInfo appInfo = apps.get(i);
                callback.onAppScanned(appInfo, client.scan(appInfo), i);
            }
        } catch (RuntimeException e) {
            callback.onScanError(String.valueOf(e.getMessage()));
        } finally {
            callback.onScanFinished();
        }
    }
}
