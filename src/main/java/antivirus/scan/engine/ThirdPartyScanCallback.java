package antivirus.scan.engine;

import android.text.TextUtils;

import com.alsato.boost.common.avengine.model.ScanResult;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import antivirus.scan.ThreatSummaries;
import app.antivirus.client.AppScanClient;
import avsdk.client.ScanTask;
import avsdk.model.AppInfo;

/**
 * Collects the local engine's verdicts into scan results, reports progress from 90 to 100 and
 * releases the waiting scan when the engine is done.
 */
public class ThirdPartyScanCallback implements ScanTask.Callback {
    public final ThirdPartyScanner scanner;
    public final ScanCallback callback;
    public final int appCount;
    public final CountDownLatch latch;
    public final List<ScanResult> results;

    public ThirdPartyScanCallback(ThirdPartyScanner scanner, ScanCallback callback, int appCount,
                                  CountDownLatch latch, List<ScanResult> results) {
        this.scanner = scanner;
        this.callback = callback;
        this.appCount = appCount;
        this.latch = latch;
        this.results = results;
    }

    @Override
    public boolean isCanceled() {
        return callback.isCanceled();
    }

    @Override
    public void onAppScanned(AppInfo appInfo, AppScanClient.Detection detection, int index) {
        ScanResult result = detection == null
                ? new ScanResult(appInfo.packageName, appInfo.md5, 0, null)
                : new ScanResult(appInfo.packageName, appInfo.md5, detection.score, detection.virusName);
        String summary = ThreatSummaries.getThreatSummary(scanner.context, result.virusName);
        if (!TextUtils.isEmpty(summary)) {
            result.summary = summary;
        }
        results.add(result);
        callback.onProgress(result, 90 + 10 * (index + 1) / Math.max(1, appCount));
    }

    @Override
    public void onScanError(String errMsg) {
        ThirdPartyScanner.log.error("Local engine failed: " + errMsg, null);
        callback.onScanError(errMsg);
    }

    @Override
    public void onScanFinished() {
        latch.countDown();
    }
}
