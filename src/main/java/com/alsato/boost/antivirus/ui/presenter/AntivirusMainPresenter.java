/*
 * Runs the full device scan and then resolves what it found. startScan builds an AntivirusScanner
 * and, on a new thread, fills its ignored-package set and adds risk items for realtime protection
 * and the clipboard. It then scans the installed non-system apps, waits on the main thread, adds
 * safe items, and posts a finish runnable. onScanResultsReady takes the first result group as the
 * risks, clears the clipboard and turns on realtime protection at once, and queues category-2
 * threats. uninstallNextThreat pops those threats one at a time, onUninstallFinished chains the
 * next one, and onResume checks whether the last one is gone.
 */
package com.alsato.boost.antivirus.ui.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.antivirus.AntivirusPrefs;
import app.antivirus.task.AntivirusScanner;
import core.cleaner.app.antivirus.business.AppScanStartedRunnable;
import core.cleaner.app.antivirus.business.ClipboardRiskRunnable;
import core.cleaner.app.antivirus.business.IgnoreListLoadedRunnable;
import app.antivirus.task.IgnoredAppStore;
import core.cleaner.app.antivirus.business.RiskScanFinishedRunnable;
import core.cleaner.app.antivirus.business.ScanFinishedRunnable;
import app.antivirus.model.IgnoredApp;
import app.antivirus.model.RiskThreat;
import app.antivirus.model.SafeThreat;
import app.antivirus.model.ScanResult2;
import app.antivirus.model.ThreatItem;
import core.cleaner.app.antivirus.ui.contract.AntivirusPresenter;
import core.cleaner.app.antivirus.ui.contract.AntivirusView;
import core.cleaner.app.antivirus.ui.model.RiskThreatGroup;
import core.cleaner.app.antivirus.ui.model.ThreatListItem;
import core.cleaner.app.clipboard.business.ClipboardPrivacyManager;
import antivirus.scan.ScanEngineProvider;
import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import app.file.util.AppUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The main presenter for the Antivirus module that manages the security scanning process.
 * The presenter handles the detected threats by uninstalling them one after another.
 */
public class AntivirusMainPresenter extends BasePresenter<AntivirusView> implements AntivirusPresenter {
    public static final Logger2 LOG = Logger2.forClass(AntivirusMainPresenter.class);
    /**
     * Replaced by every startScan and set to null in onDestroy; the scan thread keeps its own
     * reference.
     */
    public AntivirusScanner scanner;
    /**
     * Queue of category-2 threats waiting to be uninstalled, rebuilt by onScanResultsReady; the
     * threat at index 0 goes next.
     */
    public List<ThreatItem> threatList;
    /**
     * The threat most recently handed to the view for uninstalling; onResume checks whether its
     * package is still present.
     */
    public ThreatItem currentThreat;


    public final AntivirusScanner.ScanCallback scanListener = new AntivirusScanner.ScanCallback() {
        @Override
        public void onScanProgress(int progress, String packageName) {
            AntivirusView view = AntivirusMainPresenter.this.view;
            if (view == null) {
                return;
            }
            view.updateProgress(progress);
            // TextUtils.isEmpty covers both null and "", so either one leaves the details text
            // unchanged.
            if (!TextUtils.isEmpty(packageName)) {
                view.setDetailsText(packageName);
            }
        }

        @Override
        public void onThreatCountChanged(int threat, int safe) {
            AntivirusView view = AntivirusMainPresenter.this.view;
            if (view == null) {
                return;
            }
            view.updateStatusColors(threat, safe);
        }

        @Override
        public AntivirusView getView() {
            // May return null once the view has detached.
            return AntivirusMainPresenter.this.view;
        }
    };

    @Override
    public void onThreatSelected(ThreatItem threatItem) {
        AntivirusView view = this.view;
        if (view == null) {
            return;
        }
        view.onThreatRemoved(threatItem);
    }

    @Override
    public void startScan() {
        AntivirusView view = this.view;
        if (view == null) {
            return;
        }

        this.scanner = new AntivirusScanner(view.getContext());
        this.scanner.callback = scanListener;
        // The lambda needs an effectively final local, and this copy keeps the thread working on
        // its own scanner after onDestroy sets the field to null.
        AntivirusScanner scanner = this.scanner;
        new Thread(() -> {
            for (IgnoredApp app : IgnoredAppStore.getInstance(scanner.context).getIgnoredApps()) {
                AntivirusScanner.LOG.debug("IgnoreApp: " + app.packageName);
                scanner.ignoredPackages.add(app.packageName);
            }
            // Posted only after every ignored package has been added to the set.
            scanner.mainHandler.post(new IgnoreListLoadedRunnable(scanner));
            try {
                // A fixed two-second pause; if interrupted, the error is logged and the scan
                // carries on.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                AntivirusScanner.LOG.error(null, e);
            }
            // Category 0 here is the value onScanResultsReady treats as "enable realtime
            // protection".
            if (!AntivirusPrefs.isRealtimeMonitorEnabled(scanner.context)) {
                RiskThreat realtimeRisk = new RiskThreat(scanner.context.getString(R.string.text_realtime_protection),
                        scanner.context.getString(R.string.text_realtime_protection_details),
                        R.drawable.ic_vector_realtime_protection_risk, 0);
                scanner.scannedResults.add(realtimeRisk);
            }
            // A clipboard risk needs the manager enabled and non-empty clipboard text; its
            // category 1 makes onScanResultsReady clear the clipboard automatically.
            if (ClipboardPrivacyManager.getInstance(scanner.context).isEnabled()
                    && !TextUtils.isEmpty(ClipboardPrivacyManager.getInstance(scanner.context).getClipboardText())) {
                RiskThreat clipboardRisk = new RiskThreat(scanner.context.getString(R.string.desc_clipboard_privacy),
                        scanner.context.getString(R.string.text_clipboard_privacy), R.drawable.ic_vector_clipboard_risk, 1);
                scanner.scannedResults.add(clipboardRisk);
                scanner.mainHandler.post(new ClipboardRiskRunnable(scanner));
            }
            scanner.mainHandler.post(new RiskScanFinishedRunnable(scanner));
            scanner.mainHandler.post(new AppScanStartedRunnable(scanner));
            ScanEngineProvider engineProvider = scanner.scanner;
            List<PackageInfo> installedPackages = scanner.context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
            // Skip system apps, this app itself and ignored apps
            for (int i = installedPackages.size() - 1; i >= 0; i--) {
                // The loop runs from the end so that removing an entry never shifts the entries
                // still to be visited; flag bit 1 is ApplicationInfo.FLAG_SYSTEM, and the
                // own-package match ignores case.
                PackageInfo info = installedPackages.get(i);
                if ((info.applicationInfo.flags & 1) != 0
                        || scanner.context.getPackageName().equalsIgnoreCase(info.applicationInfo.packageName)
                        || scanner.ignoredPackages.contains(info.packageName)) {
                    installedPackages.remove(info);
                }
            }
            engineProvider.engine.scanPackages(scanner.scanListener, installedPackages);
            // the verdicts are sorted on the main thread: wait until it has done them
            CountDownLatch sorted = new CountDownLatch(1);
            // The handler runs messages in posting order, so the countdown fires only after every
            // runnable queued ahead of it; an interrupted await is logged and reading goes on.
            scanner.mainHandler.post(sorted::countDown);
            try {
                sorted.await();
            } catch (InterruptedException e) {
                AntivirusScanner.LOG.error(null, e);
            }
            ScanResult2 scanResult = scanner.scanStats;
            // The analytics event fires only when threats were found; for example, 2 virus and 1
            // malware risks send count 3.
            int threatCount = scanResult.virusRisks.size() + scanResult.malwareRisks.size();
            if (threatCount > 0) {
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("count", threatCount);
                analytics.sendEvent("detect_virus", params);
            }
            ScanResult2 finalResult = scanner.scanStats;
            // With no threats, a safe item is added whose text includes the number of every
            // installed package, with system ones counted, since nothing is filtered from this
            // second query.
            if (finalResult.virusRisks.size() + finalResult.malwareRisks.size() <= 0) {
                Context context = scanner.context;
                SafeThreat noVirusItem = new SafeThreat(context.getString(R.string.text_no_viruses_detected),
                        context.getString(R.string.text_no_viruses_detected_details,
                                Integer.valueOf(context.getPackageManager().getInstalledPackages(0).size())),
                        R.drawable.ic_vector_no_viruses_detected, 4);
                scanner.otherList.add(noVirusItem);
            }
            // This is the complement of the clipboard risk above: enabled with empty text gives a
            // clean item, and a disabled manager gives neither item.
            if (ClipboardPrivacyManager.getInstance(scanner.context).isEnabled()
                    && TextUtils.isEmpty(ClipboardPrivacyManager.getInstance(scanner.context).getClipboardText())) {
                scanner.otherList.add(new SafeThreat(scanner.context.getString(R.string.text_clipboard_clean),
                        scanner.context.getString(R.string.text_clipboard_clean_details),
                        R.drawable.ic_vector_clipboard_clean, 5));
            }
            // This is the opposite case of the realtime risk item, so exactly one of the two is
            // produced on each scan.
            if (AntivirusPrefs.isRealtimeMonitorEnabled(scanner.context)) {
                SafeThreat realtimeItem = new SafeThreat(scanner.context.getString(R.string.text_realtime_scan_enabled),
                        scanner.context.getString(R.string.text_realtime_scan_enabled_details),
                        R.drawable.ic_vector_realtime_protection_safe, 7);
                scanner.otherList.add(realtimeItem);
            }
            // Posted last, after every risk and safe item has been added.
            scanner.mainHandler.post(new ScanFinishedRunnable(scanner));
        }).start();
    }

    @Override
    public void onUninstallRequested(ThreatItem threatItem) {
        AntivirusView view = AntivirusMainPresenter.this.view;
        if (view == null) {
            return;
        }
        // Recorded before the view starts the uninstall so that onResume can confirm the package
        // is gone.
        currentThreat = threatItem;
        view.uninstallSingleApp(threatItem);
    }

    @Override
    public void onDestroy() {
        if (scanner != null) {
            // The background thread checks nothing here directly; it still holds its scanner,
            // which now has no callback and is flagged canceled.
            scanner.callback = null;
            scanner.canceled = true;
            scanner = null;
        }
    }

    /**
     * This function will try to uninstall the first threat app in to-uninstall list.
     * It in fact only does pop the threat app from the list, then view will explicitly
     * do uninstall operation.
     *
     * @return Whether there was a threat app left in the list.
     */
    public final boolean uninstallNextThreat() {
        // Without a view, the head stays in the list but true is still returned, because the queue
        // was non-empty.
        if (threatList != null && threatList.size() > 0) {
            ThreatItem threatItem = threatList.get(0);
            AntivirusView view = AntivirusMainPresenter.this.view;
            if (view != null) {
                threatList.remove(threatItem);
                view.uninstallApp(threatItem);
                this.currentThreat = threatItem;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onUninstallFinished() {
        // Each finished uninstall starts the next one; for example, a queue of 3 has its first
        // item popped by onScanResultsReady, the next two by two calls here, and a third call
        // returns false.
        if (!uninstallNextThreat()) {
            LOG.debug("uninstall batch apps finished");
        }
    }

    @Override
    public void onResume() {
        AntivirusView view = this.view;
        if (view == null) {
            return;
        }
        // On resume, a recorded threat whose package is no longer installed is reported to the
        // view as removed.
        if (currentThreat != null && !TextUtils.isEmpty(currentThreat.packageName)) {
            LOG.debug("==> currentUninstallThreatData is not null");
            if (!AppUtils.isPackageInstalled(view.getContext(), currentThreat.packageName)) {
                view.onThreatRemoved(currentThreat);
            }
        }
    }

    @Override
    public void onScanResultsReady(List<ThreatListItem> results) {

        ThreatItem cleanClipboardThreat = null;
        ThreatItem enableRealtimeThreat = null;
        // A new list replaces any earlier queue, so leftover threats from a previous call are
        // dropped.
        this.threatList = new ArrayList<>();

        // The first result must be a RiskThreatGroup; an empty list or a different first type
        // throws here.
        RiskThreatGroup riskThreatData = (RiskThreatGroup) results.get(0);
        if (riskThreatData.getCount() != 0) {
            for (RiskThreat threat : riskThreatData.items) {
                // Categories 1 and 0 match the clipboard and realtime risks built in startScan; if
                // several share a category, the last one wins, and any category other than 0, 1 or
                // 2 is skipped.
                if (threat.category == 1) {
                    cleanClipboardThreat = threat;
                } else if (threat.category == 0) {
                    enableRealtimeThreat = threat;
                } else if (threat.category == 2) {
                    threatList.add(threat);
                }
            }
        }


        if (cleanClipboardThreat != null) {
            onCleanClipboard(cleanClipboardThreat);
        }

        if (enableRealtimeThreat != null) {
            AntivirusView view = AntivirusMainPresenter.this.view;
            if (view != null) {
                // Turns protection on directly, as onEnableRealtimeProtection does, but without
                // asking the user.
                AntivirusPrefs.setRealtimeMonitorEnabled(view.getContext(), true);
                view.onThreatRemoved(enableRealtimeThreat);
            }
        }


        // If there are pending threats, process them in a loop by uninstalling
        // the next one after the current one is removed. If no threats are found, notify
        // the user that the scan is finished.
        if (!threatList.isEmpty()) {
            // Pops only the first threat; the rest follow through onUninstallFinished.
            uninstallNextThreat();
        } else {
            AntivirusView view = this.view;
            if (view == null) {
                return;
            }
            view.showResultDelayed(true);
        }
    }

    @Override
    public void onEnableRealtimeProtection(ThreatItem threatData) {
        AntivirusView view = this.view;
        if (view == null) {
            return;
        }
        AntivirusPrefs.setRealtimeMonitorEnabled(view.getContext(), true);
        view.onThreatRemoved(threatData);
    }

    @Override
    public void onIgnoreThreat(ThreatItem threatData) {
        AntivirusView view = this.view;
        if (view == null) {
            return;
        }
        // The store is written on a separate thread, and the view drops the item at once without
        // waiting for that write.
        new Thread(() -> IgnoredAppStore.getInstance(view.getContext()).addIgnoredApp(new IgnoredApp(threatData.packageName))).start();
        view.onThreatRemoved(threatData);
    }

    @Override
    public void onCleanClipboard(ThreatItem threatData) {
        AntivirusView view = this.view;
        if (view == null) {
            return;
        }
        // The clipboard is cleared before the item is removed from the view.
        ClipboardPrivacyManager.getInstance(view.getContext()).clearClipboard();
        view.onThreatRemoved(threatData);
    }
}
