package antivirus.scan.engine;

import com.alsato.boost.common.avengine.model.ScanResult;

/**
 * Receives the progress of a virus scan of installed apps; the scan stops when it is canceled.
 */
public interface ScanCallback {
    boolean isCanceled();

    void onProgress(ScanResult result, int progress);

    void onComplete(int totalToScan, int totalScanned, int threatCount);

    void onScanError(String errMsg);
}
