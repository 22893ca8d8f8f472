/*
 * Handles one engine result on the main thread. It reports progress with a readable app label,
 * records results scoring above 5 as threats, and moves the view through two scan phases.
 * threatTotal carries the engine's raw progress: results up to 50 go to virusList and later ones
 * go to malwareList. A value of exactly 50 ends the virus phase and starts the malware screen, and
 * exactly 100 ends the malware phase. A null result only reports progress.
 */
package app.antivirus.task;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alsato.boost.common.avengine.model.ScanResult;

import app.antivirus.model.AppThreat;
import core.cleaner.app.antivirus.ui.contract.AntivirusView;
import app.file.util.AppUtils;

public final class ThreatResultTask implements Runnable {
    public final AntivirusScanner scanner;
    public final ScanResult result;
    /**
     * Display progress, already mapped by AntivirusScanner into the range 10–100.
     */
    public final int progress;
    /**
     * Raw engine progress from 0 to 100, used here to choose the scan phase, not a count of
     * threats.
     */
    public final int threatTotal;

    public ThreatResultTask(AntivirusScanner antivirusScanner, ScanResult scanResult, int progress, int threatTotal) {
        this.scanner = antivirusScanner;
        this.result = scanResult;
        this.progress = progress;
        this.threatTotal = threatTotal;
    }

    @Override
    public final void run( ) {
        final AntivirusScanner antivirusScanner = this.scanner;
        final ScanResult scanResult = this.result;
        final int progress = this.progress;
        final int threatTotal = this.threatTotal;
        if (antivirusScanner.callback != null) {

            if (scanResult != null) {
                String pkgName = scanResult.packageName;
                // get app name
                String appName = AppUtils.getAppName(antivirusScanner.context, pkgName);
                // The label is "name: package" when the app name resolves, for example "Notes:
                // com.example.notes"; otherwise it is just the package name.
                if (!TextUtils.isEmpty(appName)) {
                    appName += ": " + pkgName;
                } else {
                    appName = pkgName;
                }

                antivirusScanner.callback.onScanProgress(progress, appName);
                // Only scores above 5 count as threats. A score of 5 or less still reports
                // progress but adds nothing to the lists.
                if (scanResult.score > 5) {
                    AntivirusScanner.LOG.info("find threat virus or malware " + scanResult.score);
                    String label = scanResult.virusName;
                    String desc = scanResult.summary;
                    Drawable icon = null;
                    PackageManager packageManager = antivirusScanner.context.getPackageManager();
                    try {
                        // If the package is no longer installed, getPackageInfo throws
                        // NameNotFoundException and the threat is kept with a null icon.
                        icon = packageManager.getPackageInfo(scanResult.packageName, 0).applicationInfo.loadIcon(packageManager);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    int rating = 2;
                    AppThreat threat = new AppThreat(pkgName, label, desc, icon, rating);

                    // The phase is chosen by raw progress: threatTotal 30 goes to virusList, 51
                    // goes to malwareList, and 50 itself still belongs to the virus phase.
                    if (threatTotal <= 50) {
                        antivirusScanner.virusList.add(threat);
                        final int size = antivirusScanner.virusList.size();
                        AntivirusView view = antivirusScanner.callback.getView();
                        if (view != null) {
                            view.updateVirusScanProgress(size);
                        }
                    } else {
                        antivirusScanner.malwareList.add(threat);
                        final int size = antivirusScanner.malwareList.size();
                        AntivirusView view = antivirusScanner.callback.getView();
                        if (view != null) {
                            view.setMalwareProgress(size);
                        }
                    }

                    // Called after each threat is added, so the callback's counters update as
                    // threats are found.
                    antivirusScanner.callback.onThreatCountChanged(antivirusScanner.scanStats.getRiskCount(),
                            antivirusScanner.scanStats.getSuggestionCount());
                }

                // The boundaries are matched exactly, so these branches run only when the engine
                // reports exactly 50 or exactly 100. They run after the threat check above, so a
                // threat reported at 50 is included in the virus count.
                if (threatTotal == 50) {
                    AntivirusScanner.LOG.info("found virus size: " + antivirusScanner.virusList.size());
                    final int size = antivirusScanner.virusList.size();
                    AntivirusView view = antivirusScanner.callback.getView();
                    if (view != null) {
                        view.finishVirusScan(size);
                        // 55 is what AntivirusScanner's mapping gives for raw progress 50:
                        // (int)(0.9 × 50) + 10 = 55.
                        view.updateProgress(55);
                    }

                    AntivirusView view2 = antivirusScanner.callback.getView();
                    if (view2 != null) {
                        view2.startMalwareScanUi();
                    }

                } else if (threatTotal == 100) {
                    AntivirusScanner.LOG.info("found malware size: " + antivirusScanner.malwareList.size());
                    final int size = antivirusScanner.malwareList.size();
                    AntivirusView view = antivirusScanner.callback.getView();
                    if (view != null) {
                        view.setMalwareProgressValue(size);
                        view.updateProgress(100);
                    }
                }
            } else {
                // A null result still advances progress, but with no app label.
                antivirusScanner.callback.onScanProgress(progress, null);
            }
        }
    }
}
