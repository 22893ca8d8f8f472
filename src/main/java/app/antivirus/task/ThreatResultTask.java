package app.antivirus.task;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alsato.boost.antivirus.ui.presenter.AntivirusMainPresenter;
import com.alsato.boost.common.avengine.model.ScanResult;

import app.antivirus.model.AppThreat;
import app.antivirus.ui.view.AntivirusView;
import app.file.util.AppUtils;

public final class ThreatResultTask implements Runnable {
    public final AntivirusScanner scanner;
    public final ScanResult result;
    public final int progress;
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
                if (!TextUtils.isEmpty(appName)) {
                    appName += ": " + pkgName;
                } else {
                    appName = pkgName;
                }

                ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).updateCurrentItem(progress, appName);
                if (scanResult.type == 2 && scanResult.count > 5) {
                    AntivirusScanner.LOG.info("find threat virus or malware " + scanResult.count);
                    String label = scanResult.label;
                    String desc = scanResult.description;
                    Drawable icon = null;
                    PackageManager packageManager = antivirusScanner.context.getPackageManager();
                    try {
                        icon = packageManager.getPackageInfo(scanResult.packageName, 0).applicationInfo.loadIcon(packageManager);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    int rating = 2;
                    AppThreat threat = new AppThreat(pkgName, label, desc, icon, rating);

                    if (threatTotal <= 50) {
                        antivirusScanner.virusList.add(threat);
                        final int size = antivirusScanner.virusList.size();
                        AntivirusView view = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
                        if (view != null) {
                            view.updateVirusList(size);
                        }
                    } else {
                        antivirusScanner.malwareList.add(threat);
                        final int size = antivirusScanner.malwareList.size();
                        AntivirusView view = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
                        if (view != null) {
                            view.updateMalwareList(size);
                        }
                    }

                    ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).updateCounts(antivirusScanner.scanStats.getThreatCount(),
                            antivirusScanner.scanStats.getTotalCount());
                }

                if (threatTotal == 50) {
                    AntivirusScanner.LOG.info("found virus size: " + antivirusScanner.virusList.size());
                    final int size = antivirusScanner.virusList.size();
                    AntivirusView view = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
                    if (view != null) {
                        view.updateVirusCount(size);
                        view.setProgress(55);
                    }

                    AntivirusView view2 = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
                    if (view2 != null) {
                        view2.showVirusFound();
                    }

                } else if (threatTotal == 100) {
                    AntivirusScanner.LOG.info("found malware size: " + antivirusScanner.malwareList.size());
                    final int size = antivirusScanner.malwareList.size();
                    AntivirusView view = (AntivirusView) ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).getView();
                    if (view != null) {
                        view.updateMalwareCount(size);
                        view.setProgress(100);
                    }
                }
            } else {
                ((AntivirusMainPresenter.ScanCallbackImpl) antivirusScanner.callback).updateCurrentItem(progress, null);
            }
        }
    }
}
