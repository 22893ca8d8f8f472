package app.antivirus.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.welvelix.common.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import antivirus.scan.ScanEngine;
import app.util.StringHelper;
import avsdk.model.AppInfo;

/**
 * The local engine: matches an app's APK hash and signing certificates against the virus
 * signatures the app ships (res/raw/virus_signatures, lines "md5|HASH|score|name" and
 * "cert|SHA1|score|name").
 */
public class AppScanClient {
    public static final Logger2 log = Logger2.create(AppScanClient.class);

    public final Context context;
    public Map<String, Detection> hashSignatures;
    public Map<String, Detection> certSignatures;

    public AppScanClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static class Detection {
        public final int score;
        public final String virusName;

        public Detection(int score, String virusName) {
            this.score = score;
            this.virusName = virusName;
        }
    }

    public synchronized void load(InputStream input) throws IOException {
        Map<String, Detection> hashes = new HashMap<>();
        Map<String, Detection> certs = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            if (parts.length != 4) {
                log.warn("Bad signature line: " + line);
                continue;
            }
            int score;
            try {
                score = Integer.parseInt(parts[2].trim());
            } catch (NumberFormatException e) {
                log.warn("Bad signature score: " + line);
                continue;
            }
            Detection detection = new Detection(score, parts[3].trim());
            String kind = parts[0].trim().toLowerCase(Locale.US);
            if ("md5".equals(kind)) {
                hashes.put(StringHelper.normalize(parts[1]), detection);
            } else if ("cert".equals(kind)) {
                certs.put(StringHelper.normalize(parts[1].replace(":", "")), detection);
            } else {
                log.warn("Unknown signature kind: " + line);
            }
        }
        hashSignatures = hashes;
        certSignatures = certs;
    }

    /**
     * The newer virus signatures the pattern update downloaded; they replace the shipped ones.
     */
    public static File getPatternFile(Context context) {
        return new File(context.getFilesDir(), "virus_signatures.txt");
    }

    /**
     * Forgets the loaded signatures, so the next scan reads the newest ones.
     */
    public synchronized void reload() {
        hashSignatures = null;
        certSignatures = null;
    }

    public synchronized void ensureLoaded() {
        if (hashSignatures != null) {
            return;
        }
        File patternFile = getPatternFile(context);
        try (InputStream input = patternFile.exists() ? new FileInputStream(patternFile)
                : context.getResources().openRawResource(R.raw.virus_signatures)) {
            load(input);
        } catch (IOException e) {
            log.error("Failed to load virus signatures", e);
            hashSignatures = new HashMap<>();
            certSignatures = new HashMap<>();
        }
    }

    /**
     * @return the matching signature, or null when the app is clean.
     */
    public Detection scan(AppInfo appInfo) {
        ensureLoaded();
        String md5 = appInfo.md5;
        if (TextUtils.isEmpty(md5) && !TextUtils.isEmpty(appInfo.apkPath)) {
            md5 = ScanEngine.computeFileHash(new java.io.File(appInfo.apkPath), "MD5");
        }
        Detection detection = hashSignatures.get(StringHelper.normalize(md5));
        if (detection != null) {
            return detection;
        }
        for (String certSha1 : getCertSha1s(appInfo.packageName)) {
            detection = certSignatures.get(certSha1);
            if (detection != null) {
                return detection;
            }
        }
        return null;
    }

    public List<String> getCertSha1s(String packageName) {
        List<String> sha1s = new ArrayList<>();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return sha1s;
        }
        if (packageInfo.signatures == null) {
            return sha1s;
        }
        for (Signature signature : packageInfo.signatures) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest(signature.toByteArray())) {
                    hex.append(String.format(Locale.US, "%02X", b));
                }
                sha1s.add(hex.toString());
            } catch (NoSuchAlgorithmException e) {
                log.error(null, e);
            }
        }
        return sha1s;
    }
}
