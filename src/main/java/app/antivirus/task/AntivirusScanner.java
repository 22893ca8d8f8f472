/*
 * Holds the state of one antivirus scan: the engine handle, the result lists and a cancel flag
 * that the engine polls. The engine reports through scanListener, which posts a ThreatResultTask
 * to the main thread for each result, so list updates and view calls happen on the main thread.
 * The other task classes read this object's callback and lists in the same way. The lists are
 * created once and wired into scanStats in the constructor, so whatever the tasks add is visible
 * through scanStats.
 */
package app.antivirus.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.WorkerThread;

import com.alsato.boost.common.avengine.model.ScanResult;

import app.antivirus.model.RiskThreat;
import app.antivirus.model.SafeThreat;
import app.antivirus.model.ScanResult2;
import app.antivirus.model.SuggestionThreat;
import antivirus.scan.ScanEngineProvider;
import core.cleaner.app.antivirus.ui.contract.AntivirusView;
import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 安全扫描的主要逻辑实现
 */
public class AntivirusScanner {

    public static final Logger2 LOG = Logger2.create(AntivirusScanner.class);

    public final Context context;
    public final ScanResult2 scanStats;  //扫描病毒的总数统计
    /**
     * volatile so that a change made on one thread is seen when the engine polls isCanceled() from
     * another.
     */
    public volatile boolean canceled = false; //是否取消病毒扫描
    public final ScanEngineProvider scanner;

    @WorkerThread
    public interface ScanCallback {
        void onScanProgress(int progress, String packageName);

        void onThreatCountChanged(int threat, int safe);

        AntivirusView getView();
    }

    /**
     * Null until assigned. Every task checks it and does nothing without it, so results that
     * arrive before a callback is set are dropped.
     */
    public ScanCallback callback;  //扫描回调接口
    public final List<RiskThreat> scannedResults;   //所有的威胁列表汇总
    public final antivirus.scan.engine.ScanCallback scanListener = new antivirus.scan.engine.ScanCallback() {
        @Override
        public void onScanError(String errMsg) {
            LOG.error("==> onScanError, e: " + errMsg, null);
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void onProgress(ScanResult result, int progress) {
            // Maps engine progress 0–100 onto 10–100; for example, progress 50 gives (int)(0.9 ×
            // 50) + 10 = 55. The raw progress is also passed as threatTotal, which
            // ThreatResultTask uses to split results into the virus and malware phases.
            mainHandler.post(new ThreatResultTask(AntivirusScanner.this, result,
                    (int)(0.9F * progress) + 10, progress));
        }

        @Override
        public void onComplete(int totalToScan, int totalScanned, int threatCount) {
            // The analytics event is sent only when the engine reports at least one threat.
            if (threatCount > 0) {
                Analytics analytics = Analytics.getInstance();
                Map<String, Object> params = new HashMap<>();
                params.put("count", threatCount);
                analytics.logEvent("regular_scan_virus_3rd_party", params);
            }
        }
    };

    public final List<RiskThreat> virusList;
    public final List<RiskThreat> malwareList;
    public final List<SafeThreat> otherList;
    public final Handler mainHandler;
    public final Set<String> ignoredPackages;


    public AntivirusScanner(Context context) {
        this.context = context;
        this.scanner = ScanEngineProvider.getInstance(context.getApplicationContext());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.ignoredPackages = new HashSet<>();

        // scanStats is given references to these same lists, not copies, so items added later to
        // virusList, malwareList or the others show up through scanStats.
        this.scanStats = new ScanResult2();this.scannedResults = new ArrayList<>();
        this.virusList = new ArrayList<>();
        this.malwareList = new ArrayList<>();
        this.otherList = new ArrayList<>();
        // The suggestions list is reachable only through scanStats.suggestions.
        final List<SuggestionThreat> list2 = new ArrayList<>();

        scanStats.appRisks = scannedResults;
        scanStats.virusRisks = virusList;
        scanStats.malwareRisks = malwareList;
        scanStats.safeItems = otherList;
        scanStats.suggestions = list2;
    }
}
