package antivirus.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.alsato.boost.common.avengine.model.ScanResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import antivirus.scan.cloud.LocalVsServer;
import antivirus.scan.engine.ScanCallback;
import app.antivirus.client.AppScanClient;
import app.main.core.lib.tools.app.holder.AppHolder;
import avsdk.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class ScanEngineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private final LocalVsServer server = new LocalVsServer();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        ScanEngineProvider.instance = null;
        ScanEngine.instance = null;
        antivirus.scan.cloud.VsServerClient.instance = null;
    }

    @After
    public void tearDown() {
        if (server.server != null) {
            server.stop();
        }
    }

    private PackageInfo apk(String packageName, String content) throws Exception {
        File file = folder.newFile(packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.publicSourceDir = file.getPath();
        return info;
    }

    private static Map<String, Integer> scan(List<PackageInfo> packages) {
        Map<String, Integer> scores = new HashMap<>();
        List<ScanResult> results = ScanEngineProvider.getInstance(RuntimeEnvironment.getApplication()).engine
                .scanPackages(new ScanCallback() {
                    @Override
                    public boolean isCanceled() {
                        return false;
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
                }, packages);
        for (ScanResult result : results) {
            scores.put(result.packageName, result.score);
        }
        return scores;
    }

    @Test
    public void cloudVerdictsCountAndLocalVerdictsAreReportedThenCached() throws Exception {
        PackageInfo known = apk("com.test.known", "known to the cloud");
        PackageInfo fresh = apk("com.test.fresh", "new to the cloud");
        server.addVerdict(ScanEngine.computeFileHash(new File(known.applicationInfo.publicSourceDir), "MD5"),
                8, "Android.PUA.Adware");
        String url = server.start();
        app.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).edit().putString("vs_server_url", url).commit();

        Map<String, Integer> scores = scan(new ArrayList<>(List.of(known, fresh)));
        assertEquals(Integer.valueOf(8), scores.get("com.test.known"));
        assertEquals(Integer.valueOf(0), scores.get("com.test.fresh"));
        long end = System.currentTimeMillis() + 10000;
        while (server.reports.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("com.test.fresh", server.reports.get(0).getString("package_name"));

        server.stop();
        server.server = null;
        server.verdicts.clear();
        assertEquals(Integer.valueOf(8), scan(new ArrayList<>(Collections.singletonList(known))).get("com.test.known"));
    }

    @Test
    public void localEngineMatchesSigningCertificates() throws Exception {
        byte[] cert = "a signing certificate".getBytes(StandardCharsets.UTF_8);
        PackageInfo signed = apk("com.test.signed", "signed app");
        signed.signatures = new Signature[]{new Signature(cert)};
        shadowOf(app.getPackageManager()).installPackage(signed);
        String sha1 = new java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA1").digest(cert))
                .toString(16);
        while (sha1.length() < 40) {
            sha1 = "0" + sha1;
        }

        AppScanClient client = new AppScanClient(app);
        client.load(new ByteArrayInputStream(("# test data\ncert|" + sha1 + "|9|Android.Malware.Trojan\nbad line\n")
                .getBytes(StandardCharsets.UTF_8)));
        AppInfo appInfo = new AppInfo("com.test.signed");
        appInfo.apkPath = signed.applicationInfo.publicSourceDir;
        AppScanClient.Detection detection = client.scan(appInfo);
        assertNotNull(detection);
        assertEquals(9, detection.score);
        assertEquals("Android.Malware.Trojan", detection.virusName);
        assertNull(client.scan(new AppInfo("com.test.unknown")));
    }

    @Test
    public void shippedSignaturesFlagTheEicarTestFile() throws Exception {
        PackageInfo eicar = apk("com.test.eicar",
                "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*");
        assertTrue(scan(new ArrayList<>(Collections.singletonList(eicar))).get("com.test.eicar") > 5);
    }
}
