package antivirus.scan.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvelix.common.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import antivirus.scan.model.CloudScanResult;
import antivirus.scan.model.ScanRecord;
import app.util.StringHelper;

/**
 * Client of the virus server: looks up APK hashes, reports the verdicts of the local engine and
 * hands out the newest virus pattern.
 * The server address is the "vs_server_url" setting of the virus scan preferences; without it the
 * cloud lookup is skipped.
 */
public class VsServerClient {
    public static volatile VsServerClient instance;

    public static final Logger2 log = Logger2.create(VsServerClient.class);

    public static final String PREF_SERVER_URL = "vs_server_url";

    public final ScanApi scanApi;

    public VsServerClient(Context context) {
        scanApi = new ScanApi(context.getApplicationContext());
    }

    public static String getServerUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        return preferences.getString(PREF_SERVER_URL, "");
    }

    public static class ScanApi {
        public final Context context;

        public ScanApi(Context context) {
            this.context = context;
        }

        /**
         * @return the server's verdicts by hash, or null when the server can't be asked.
         */
        public Map<String, CloudScanResult> query(List<String> md5s) throws IOException, JSONException {
            JSONObject request = new JSONObject();
            JSONArray hashes = new JSONArray();
            for (String md5 : md5s) {
                hashes.put(StringHelper.normalize(md5));
            }
            request.put("md5s", hashes);
            JSONObject response = post("v1/scan/query", request);
            if (response == null) {
                return null;
            }
            Map<String, CloudScanResult> results = new HashMap<>();
            JSONArray items = response.optJSONArray("results");
            if (items == null) {
                return results;
            }
            for (String md5 : md5s) {
                String normalized = StringHelper.normalize(md5);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (normalized.equals(StringHelper.normalize(item.optString("md5")))) {
                        results.put(md5, new CloudScanResult(md5, item.optInt("score"), item.optString("virus_name", null)));
                    }
                }
            }
            return results;
        }

        public boolean insertScanResults(List<ScanRecord> records) throws IOException, JSONException {
            JSONArray items = new JSONArray();
            for (ScanRecord record : records) {
                JSONObject item = new JSONObject();
                item.put("package_name", record.packageName);
                item.put("md5", StringHelper.normalize(record.md5));
                item.put("score", record.score);
                item.put("version_code", record.versionCode);
                item.put("cert_sha1", record.certSha1);
                item.put("virus_name", record.virusName);
                items.put(item);
            }
            JSONObject request = new JSONObject();
            request.put("records", items);
            JSONObject response = post("v1/scan/report", request);
            return response != null && response.optBoolean("success");
        }

        /**
         * @return the server's newest virus pattern ("version", "version_name" and, when newer than
         * currentVersion, "signatures"), or null when the server can't be asked.
         */
        public JSONObject fetchLatestPattern(long currentVersion) throws IOException, JSONException {
            JSONObject request = new JSONObject();
            request.put("version", currentVersion);
            return post("v1/pattern/latest", request);
        }

        public JSONObject post(String path, JSONObject body) throws IOException, JSONException {
            String serverUrl = getServerUrl(context);
            if (TextUtils.isEmpty(serverUrl)) {
                log.debug("No virus server set, skip " + path);
                return null;
            }
            if (!serverUrl.endsWith("/")) {
                serverUrl = serverUrl + "/";
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
            try {
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    log.error("Virus server answered " + code + " for " + path, null);
                    return null;
                }
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        response.write(buffer, 0, count);
                    }
                }
                return new JSONObject(new String(response.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        }
    }
}
