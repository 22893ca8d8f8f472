package core.cleaner.app.antivirus.business.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.alsato.boost.common.avengine.model.ScanResult;

import java.util.Collections;
import java.util.List;

import antivirus.scan.ScanEngineProvider;
import antivirus.scan.engine.ScanCallback;

/**
 * Scans one installed app with the scan engine (its database, the local engine and the cloud lookup).
 */
public class ScanAppTask extends AsyncTask<Void, Void, ScanResult> {

    public interface Listener {
        void onScanStart();

        void onScanComplete(ScanResult scanResult);
    }

    public final Context context;
    public final String packageName;
    public Listener listener;

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public boolean isCanceled() {
            return isCancelled();
        }

        @Override
        public void onProgress(ScanResult result, int progress) {
        }

        @Override
        public void onComplete(int totalToScan, int totalScanned, int threatCount) {
        }

        @Override
        public void onScanError(String errMsg) {
        }
    };

    public ScanAppTask(Context context, String packageName) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onScanStart();
        }
    }

    @Override
    public ScanResult doInBackground(Void... voids) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        List<ScanResult> results = ScanEngineProvider.getInstance(context).engine
                .scanPackages(scanCallback, Collections.singletonList(packageInfo));
        for (ScanResult result : results) {
            if (packageName.equals(result.packageName)) {
                return result;
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(ScanResult scanResult) {
        if (listener != null) {
            listener.onScanComplete(scanResult);
        }
    }
}
