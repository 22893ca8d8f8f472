/*
 * Scans installed packages for threats in up to three stages and returns one result for each app
 * that got an answer. Each APK's hash is first looked up among recent stored results. The rest go
 * in parallel batches to a cloud server through AdManager and VsServerBatchProvider. Whatever is
 * still unmatched goes to a third-party scanner, whose findings are saved and uploaded in batches
 * through ReportBatchProvider. Progress runs 0-80 for hashing and 80-90 for cloud matches. The
 * hashing loop and the batch providers check the ScanCallback for cancellation, and toasts posted
 * through the main-thread handler report each stage's counts when the preference allows.
 */
package antivirus.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alsato.boost.common.avengine.model.ScanResult;

import app.AdManager;
import com.welvelix.common.Logger2;
import app.antivirus.client.AppScanClient;
import app.helper.CommonHelper;
import app.remoteconfig.condition.RemoteConfig;
import app.file.util.HexUtils;
import app.util.StringHelper;
import antivirus.scan.cloud.VsServerClient;
import antivirus.scan.db.ScanResultStore;
import app.main.core.lib.tools.app.holder.AppHolder;
import antivirus.scan.engine.ScanCallback;
import antivirus.scan.engine.ThirdPartyScanCallback;
import antivirus.scan.engine.ThirdPartyScanner;
import com.alsato.boost.antivirus.business.VirusScanner;
import antivirus.scan.model.AppFileInfo;
import antivirus.scan.model.CloudScanResult;
import antivirus.scan.model.ScanRecord;
import avsdk.client.ScanTask;
import avsdk.model.AppInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class ScanEngine {

    /**
     * Shared engine, created once by ScanEngineProvider; it is volatile so that the double-checked
     * creation publishes a fully built object.
     */
    public static volatile antivirus.scan.ScanEngine instance;

    public static final Logger2 log = Logger2.create(antivirus.scan.ScanEngine.class);

    public final Context appContext;
    public final ScanResultStore database;
    public final AppScanClient scanClient;
    public final VirusScanner scanner;
    public final VsServerClient vsServerClient;
    public final Handler mainHandler;

    /**
     * Records per upload batch for the third-party results; the cloud query batching uses the same
     * size as a literal 50.
     */
    private static final int REPORT_BATCH_SIZE = 50;

    /**
     * Keeps only the application context. It creates the process-wide VsServerClient on first use
     * with double-checked locking, so every engine shares one client.
     */
    public ScanEngine(Context context) {
        appContext = context.getApplicationContext();
        database = new ScanResultStore(context);
        scanClient = new AppScanClient(context);
        scanner = new ThirdPartyScanner(context);
        if (VsServerClient.instance == null) {
            synchronized (VsServerClient.class) {
                if (VsServerClient.instance == null) {
                    VsServerClient.instance = new VsServerClient(context);
                }
            }
        }
        vsServerClient = VsServerClient.instance;
        // Bound to the main looper so the stage toasts can be shown from the worker thread that
        // runs the scan.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Streams the file through the named digest in 8 KB chunks and returns upper-case hex. An
     * unknown algorithm or a missing file returns an empty string, while a read error is rethrown
     * unchecked.
     */
    public static String computeFileHash(File file, String algorithm) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            log.error("Exception while getting Digest", e);
            return "";
        }

        // Get file input stream for reading the file content
        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            log.error("Exception while getting FileInputStream", e);
            return "";
        }

        // Create byte array to read data in chunks
        byte[] byteArray = new byte[8192];
        int bytesCount;

        try {
            // Read file data and update in message digest
            while ((bytesCount = fis.read(byteArray)) > 0) {
                digest.update(byteArray, 0, bytesCount);
            }

            // Get the hash's bytes
            byte[] bytes = digest.digest();

            // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so %32s pads
            // back to 32 characters and the spaces become zeros; for example, a 31-digit result
            // gains one leading 0. Longer digests are not cut.
            BigInteger bigInt = new BigInteger(1, bytes);
            String output = bigInt.toString(16);
            return String.format("%32s", output).replace(' ', '0').toUpperCase(Locale.US);

        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            // The stream is closed on every path once it has opened, including the rethrow.
            try {
                fis.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Must run off the main thread: it reads the database, hashes every APK and blocks until the
     * third-party scan finishes. Cancellation returns the partial results at once. The other early
     * exits report 100% progress first, and only the path that reaches the end calls onComplete.
     */
    @WorkerThread
    public final List<ScanResult> scanPackages(@NonNull ScanCallback callback, List<PackageInfo> packages) {
        // Only the 2000 newest rows by _id are loaded, so older stored results are not reused.
        SQLiteDatabase db = database.dbHelper.getReadableDatabase();
        Cursor c = db.query(
                "scan_result", null, null, null,
                null, null, "_id DESC", String.valueOf(2000));

        final int COL_IDX_PACKAGE_NAME = c.getColumnIndex("package_name");
        final int COL_IDX_MD5 = c.getColumnIndex("md5");
        final int COL_IDX_SCORE = c.getColumnIndex("scan_score");
        final int COL_IDX_VIRUS_NAME = c.getColumnIndex("virus_name");
        final int COL_IDX_VERSION_CODE = c.getColumnIndex("version_code");

        // Keyed by md5. Rows come newest first, so a later row with the same hash replaces the one
        // already in the map.
        Map<String, ScanResult> resultsFromDb = new HashMap<>();
        if (c.moveToFirst()) {
            do {
                String packageName = c.getString(COL_IDX_PACKAGE_NAME);
                String md5 = c.getString(COL_IDX_MD5);
                int score = c.getInt(COL_IDX_SCORE);
                String virusName = c.getString(COL_IDX_VIRUS_NAME);
                ScanResult scanResult = new ScanResult(packageName, md5, score, virusName);
                resultsFromDb.put(md5, scanResult);
            } while (c.moveToNext());
        }

        c.close();

        // Maps the hash to file info for every app that still needs a scan. The cloud stage
        // removes the entries it finds, and the third-party stage uses what remains to attach the
        // version code and certificate hash.
        Map<String, AppFileInfo> cloudScanResults = new HashMap<>();

        // The apps with no stored result, in package order; the cloud stage removes its matches so
        // only the leftovers reach the third party.
        List<AppFileInfo> appFileInfoList2 = new ArrayList<>();

        List<ScanResult> results = new ArrayList<>();

        final int count = packages.size();
        int foundInDb = 0;

        for (int i = 0; i < count; i++) {
            // stop as soon as the scan is canceled
            if (callback.isCanceled()) {
                return results;
            }

            PackageInfo packageInfo = packages.get(i);
            if (packageInfo == null) {
                continue;
            }

            final String packageName = packageInfo.packageName;
            final String sourceDir = packageInfo.applicationInfo.publicSourceDir;
            File apk = new File(sourceDir);

            // If hashing throws, md5 keeps its initial value and the app is still processed.
            String md5 = "";
            try {
                md5 = computeFileHash(apk, "MD5");
            } catch (Exception e) {
                CommonHelper.logFileError(apk, CommonHelper.newBuilderString("Failed to calculate md5 for "), log, null);
            }

            final String versionCode = String.valueOf(packageInfo.versionCode);

            // certSha1 is the hex SHA-1 of the first signing certificate's encoded form; any
            // failure, including a null or empty signatures array, leaves it null.
            final Signature[] signatures = packageInfo.signatures;
            String certSha1;
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X509");
                InputStream certStream = new ByteArrayInputStream(signatures[0].toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(certStream);
                String certSubject = cert.getIssuerDN().toString();
                long start = cert.getNotBefore().getTime() / 1000;
                long end = cert.getNotAfter().getTime() / 1000;
                String serialNumber = cert.getSerialNumber().toString(16);
                MessageDigest sha1MD = MessageDigest.getInstance("SHA1");
                sha1MD.update(cert.getEncoded());
                byte[] sha1Digest = sha1MD.digest();
                certSha1 = HexUtils.bytesToHex(sha1Digest);
            } catch (CertificateException | NoSuchAlgorithmException e) {
                log.error(null, e);
                certSha1 = null;
            } catch (Exception e2) {
                certSha1 = null;
            }

            AppFileInfo appFileInfo = new AppFileInfo(packageName, md5, sourceDir, versionCode, certSha1);
            // A stored result for this hash means the app is not rescanned; otherwise it is queued
            // for the later stages with a placeholder result.
            ScanResult result = resultsFromDb.get(StringHelper.normalize(md5));
            if (result == null) {
                appFileInfoList2.add(appFileInfo);
                cloudScanResults.put(md5, appFileInfo);
                result = new ScanResult(packageName, md5);
                log.debug("====> new record, need scan: " + packageName);
                callback.onProgress(result, i * 80 / count);
            } else {
                log.debug("====> no need scan: " + packageName + ", md5: " + md5);
                ++foundInDb;
                // Stored results get a fresh summary from their threat name, keeping any existing
                // summary when none is found.
                String summary = ThreatSummaries.getThreatSummary(AppHolder.context, result.virusName);
                if (!TextUtils.isEmpty(summary)) {
                    result.summary = summary;
                }
                results.add(result);
            }

            // Hashing covers 0-80% of progress: with 10 packages, the tenth (i = 9) reports 9 * 80
            // / 10 = 72.
            callback.onProgress(result, i * 80 / count);
        }

        log.debug("====> find from db " + foundInDb + " apps");

        if (VirusScanPrefs.shouldShowProcedureToast(appContext)) {
            mainHandler.post(new DbResultToast(this, results, count));
        }

        log.debug(CommonHelper.newBuilderString("====> need to scan ").append(appFileInfoList2.size()).append(" apps").toString());
        // Both remote flags default to true; if either one is on and some app still needs a scan,
        // the method goes on.
        if (appFileInfoList2.isEmpty() || (!RemoteConfig.getInstance().getBoolean("app", "ShouldScanFromVSServer", true)
                && !RemoteConfig.getInstance().getBoolean("app", "ShouldScanFromThirdParty", true))) {
            callback.onProgress(null, 100);
            return results;
        }

        int vsServerSize = 0;

        if (RemoteConfig.getInstance().getBoolean("app", "ShouldScanFromVSServer", true)) {
            log.debug("============ VSServer Start =============");

            List<String> md5s = new ArrayList<>();

            for (AppFileInfo file : appFileInfoList2) {
                md5s.add(file.md5);
            }

            // The list is split into size / 50 + 1 batches. 120 hashes give 3 batches, [0,50),
            // [50,100) and [100,120); 100 hashes also give 3, and the last one is empty.
            int batchCount = md5s.size() / 50 + 1;
            List<List<String>> batches = new ArrayList<>(batchCount);
            for (int i2 = 0; i2 < batchCount; i2++) {
                List<String> batch;
                if (i2 != batchCount - 1) {
                    batch = md5s.subList(i2 * 50, i2 * 50 + 50);
                } else {
                    batch = md5s.subList(i2 * 50, md5s.size());
                }
                batches.add(batch);
            }

            // Concurrent because completions from the parallel query tasks merge into it.
            Map<String, CloudScanResult> results2 = new ConcurrentHashMap<>();

            // At most one thread per batch, capped at twice the processor count plus one: 3
            // batches on 8 cores give min(3, 17) = 3.
            int threadCount = Math.min(batchCount, Runtime.getRuntime().availableProcessors() * 2 + 1);
            AdManager scanManager = new AdManager(threadCount, new VsServerBatchProvider(
                    this, batchCount, batches, results2, callback));
            scanManager.startAndWait();

            // Counts every hash the server answered for; this is the cloud figure used by the
            // toast and by onComplete.
            vsServerSize = results2.size();

            final int totalCount = appFileInfoList2.size();
            // i3 advances for every pending app, matched or not, so cloud progress spans 80-90%:
            // with 4 pending apps the second reports 80 + 10 * 2 / 4 = 85.
            int i3 = 1;
            for (Iterator<AppFileInfo> iterator = appFileInfoList2.iterator(); iterator.hasNext(); ++i3) {
                AppFileInfo appFileInfo = iterator.next();
                String md5 = appFileInfo.md5;
                String packageName = appFileInfo.packageName;

                CloudScanResult cloudScanResult = results2.get(md5);
                if (cloudScanResult != null) {
                    ScanResult scanResult = new ScanResult(packageName, md5, cloudScanResult.score, cloudScanResult.virusName);
                    String summary = ThreatSummaries.getThreatSummary(AppHolder.context, cloudScanResult.virusName);
                    if (!TextUtils.isEmpty(summary)) {
                        scanResult.summary = summary;
                    }
                    // Cloud answers are saved with the app's version code before they are
                    // returned.
                    database.save(scanResult, appFileInfo.versionCode);
                    results.add(scanResult);

                    try {
                        callback.onProgress(scanResult, 80 + 10 * i3 / totalCount);
                        // A 50 ms pause follows each update. Any exception from the update or the
                        // sleep is swallowed, and the match is still removed from both pending
                        // collections below.
                        Thread.sleep(50);
                    } catch (Exception e) {
                        // ignore
                    }

                    iterator.remove();
                    cloudScanResults.remove(appFileInfo.md5);
                }
            }
            log.debug("===== VSServer found " + vsServerSize + " app results");

            if (VirusScanPrefs.shouldShowProcedureToast(appContext)) {
                mainHandler.post(new VsServerToast(this, vsServerSize, count));
            }

            log.debug("============ VSServer End =============");

            // If the cloud matched everything, the third-party stage is skipped and the method
            // returns without calling onComplete.
            if (appFileInfoList2.isEmpty()) {
                callback.onProgress(null, 100);
                return results;
            }
        }

        int totalResult = 0;
        if (RemoteConfig.getInstance().getBoolean("app", "ShouldScanFromThirdParty", true)) {
            log.debug("============ Third Party Start =============");
            log.debug("===== Third party needs to scan " + appFileInfoList2.size() + " apps");

            ThirdPartyScanner thirdPartyScanner = (ThirdPartyScanner) scanner;
            ThirdPartyScanner.log.debug("==> scan");
            List<AppInfo> appInfos = new ArrayList<>();
            for (AppFileInfo file : appFileInfoList2) {
                AppInfo appInfo = new AppInfo(file.packageName);
                appInfo.md5 = file.md5;
                appInfo.apkPath = file.sourceDir;
                appInfos.add(appInfo);
            }
            List<ScanResult> scanResults3 = new ArrayList<>();
            int appCount = appInfos.size();
            // the scan runs on its own thread and counts the latch down when done
            CountDownLatch latch = new CountDownLatch(1);
            ThirdPartyScanCallback scanCallback = new ThirdPartyScanCallback(
                    thirdPartyScanner, callback, appCount, latch, scanResults3);
            new Thread(new ScanTask(thirdPartyScanner.scanClient, scanCallback, appInfos, false)).start();
            try {
                // If the wait is interrupted, the error is logged and the method goes on with
                // whatever results the callback has added so far.
                latch.await();
            } catch (InterruptedException e) {
                ThirdPartyScanner.log.error(null, e);
            }

            log.debug("============ Third Party End =============");

            if (!scanResults3.isEmpty()) {
                List<ScanRecord> records = new ArrayList<>(scanResults3.size());
                for (ScanResult scanResult : scanResults3) {
                    // Only results whose hash is still pending are reported, since each record
                    // needs the version code and certificate hash kept for that app.
                    AppFileInfo appFileInfo = cloudScanResults.get(scanResult.md5);
                    if (appFileInfo == null) {
                        continue;
                    }
                    records.add(new ScanRecord(
                            scanResult.packageName, scanResult.md5, scanResult.score,
                            appFileInfo.versionCode, appFileInfo.certSha1, scanResult.virusName));
                }

                // Same batching as the cloud stage: records.size() / 50 + 1 batches, with an empty
                // last batch when the size is a multiple of 50.
                int batchCount = records.size() / REPORT_BATCH_SIZE + 1;
                List<List<ScanRecord>> batches = new ArrayList<>(batchCount);
                for (int i5 = 0; i5 < batchCount; i5++) {
                    List<ScanRecord> batch;
                    if (i5 != batchCount - 1) {
                        batch = records.subList(i5 * REPORT_BATCH_SIZE, i5 * REPORT_BATCH_SIZE + REPORT_BATCH_SIZE);
                    } else {
                        batch = records.subList(i5 * REPORT_BATCH_SIZE, records.size());
                    }
                    batches.add(batch);
                }

                int threadCount2 = Math.min(batchCount, Runtime.getRuntime().availableProcessors() * 2 + 1);
                AdManager reportManager = new AdManager(threadCount2, new ReportBatchProvider(
                        this, batchCount, batches, callback));
                // Started without waiting, so uploads can still be running while the results are
                // saved locally and returned.
                reportManager.start();

                for (ScanResult scanResult : scanResults3) {
                    AppFileInfo appFileInfo = cloudScanResults.get(scanResult.md5);
                    // Results with no pending file info are saved under version code "0".
                    String versionCode2 = appFileInfo == null ? "0" : appFileInfo.versionCode;
                    database.save(scanResult, versionCode2);
                }

                results.addAll(scanResults3);

                // The third-party count passed to onComplete includes every result returned, even
                // ones that were not reported.
                totalResult = scanResults3.size();
            }

            if (VirusScanPrefs.shouldShowProcedureToast(appContext)) {
                mainHandler.post(new ThirdPartyToast(this, scanResults3, count));
            }
        }

        // The three counts are stored hits, server answers and third-party results.
        callback.onComplete(foundInDb, vsServerSize, totalResult);

        return results;
    }

    /**
     * One upload batch for the report manager. succeeded stays false if the call throws or returns
     * false, and ReportBatchProvider only logs it.
     */
    public class InsertResultsTask extends AdManager.Task {
        public final List<ScanRecord> results;
        public boolean succeeded = false;


        public InsertResultsTask(List<ScanRecord> results) {
            this.results = results;
        }

        @Override
        public void execute() {
            boolean succeeded;
            try {
                succeeded = vsServerClient.scanApi.insertScanResults(results);
            } catch (Exception e) {
                VsServerClient.log.error(null, e);
                succeeded = false;
            }
            this.succeeded = succeeded;
        }
    }

    /**
     * One cloud lookup batch; scanResults stays null when the query throws, which
     * VsServerBatchProvider treats as no answers.
     */
    public class QueryVsServerTask extends AdManager.Task {
        public final List<String> md5s;
        public Map<String, CloudScanResult> scanResults;

        public QueryVsServerTask(List<String> md5s) {
            this.md5s = md5s;
        }

        @Override
        public void execute() {
            Map<String, CloudScanResult> results = null;
            try {
                results = vsServerClient.scanApi.query(md5s);
            } catch (Exception e) {
                VsServerClient.log.error(null, e);
            }
            scanResults = results;
        }
    }
}
