package com.alsato.boost.networkanalysis.business;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.Logger;
import com.welvelix.common.config.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Measures the network speed against the speed test server the setting names (file
 * "network_speed_test", key "speed_test_server_url"): {@code GET <server>/ip} answers
 * {@code {"ip": ..., "country_code": ...}}, {@code GET <server>/download} sends test data and
 * {@code POST <server>/upload} takes it. Speeds are in bytes per second.
 */
public class NetworkSpeedHelper {
    public static final Logger LOG = Logger.forClass(NetworkSpeedHelper.class);
    public static final PreferenceStore store = new PreferenceStore("network_speed_test");
    public static final String KEY_SERVER_URL = "speed_test_server_url";
    public static final long MAX_TEST_MS = 10_000;
    public static final long UPLOAD_MAX_BYTES = 16L * 1024 * 1024;
    public static final long PROGRESS_INTERVAL_MS = 200;
    public static final int TIMEOUT_MS = 10_000;

    public interface ProgressListener {
        void onProgress(long bytesPerSecond);
    }

    /**
     * Flag a running measurement checks to stop early.
     */
    public static class Cancellation {
        public volatile boolean cancelled;
    }

    public final String serverUrl;

    public NetworkSpeedHelper(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public static NetworkSpeedHelper fromSettings(Context context) {
        return new NetworkSpeedHelper(store.getString(context, KEY_SERVER_URL, null));
    }

    public static void setServerUrl(Context context, String url) {
        store.setString(context, KEY_SERVER_URL, url);
    }

    public HttpURLConnection open(String path) throws IOException {
        if (TextUtils.isEmpty(serverUrl)) {
            throw new IOException("No speed test server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        return connection;
    }

    /**
     * The device's public address and its country code as the server sees them; null when unknown.
     */
    public String[] fetchIpInfo() {
        HttpURLConnection connection = null;
        try {
            connection = open("/ip");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            String ip = json.optString("ip");
            String countryCode = json.optString("country_code");
            if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(countryCode)) {
                return null;
            }
            return new String[]{ip, countryCode};
        } catch (IOException | JSONException e) {
            LOG.error("Failed to get the IP info", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static long speedOf(long bytes, long elapsedMs) {
        return bytes * 1000 / Math.max(1, elapsedMs);
    }

    /**
     * Downloads test data for up to {@link #MAX_TEST_MS}; returns the speed, or -1 when it failed.
     */
    public long measureDownload(ProgressListener listener, Cancellation cancellation) {
        HttpURLConnection connection = null;
        try {
            connection = open("/download");
            long start = System.currentTimeMillis();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            long total = 0;
            long intervalBytes = 0;
            long intervalStart = start;
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while (!cancellation.cancelled && (read = in.read(buffer)) != -1) {
                    total += read;
                    intervalBytes += read;
                    long now = System.currentTimeMillis();
                    if (now - intervalStart >= PROGRESS_INTERVAL_MS) {
                        listener.onProgress(speedOf(intervalBytes, now - intervalStart));
                        intervalBytes = 0;
                        intervalStart = now;
                    }
                    if (now - start >= MAX_TEST_MS) {
                        break;
                    }
                }
            }
            if (cancellation.cancelled || total == 0) {
                return -1;
            }
            return speedOf(total, System.currentTimeMillis() - start);
        } catch (IOException e) {
            LOG.error("Download test failed", e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Uploads test data for up to {@link #MAX_TEST_MS} or {@link #UPLOAD_MAX_BYTES}; returns the speed,
     * or -1 when it failed.
     */
    public long measureUpload(ProgressListener listener, Cancellation cancellation) {
        HttpURLConnection connection = null;
        try {
            connection = open("/upload");
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setChunkedStreamingMode(64 * 1024);
            long start = System.currentTimeMillis();
            long total = 0;
            long intervalBytes = 0;
            long intervalStart = start;
            byte[] buffer = new byte[64 * 1024];
            try (OutputStream out = connection.getOutputStream()) {
                while (!cancellation.cancelled && total < UPLOAD_MAX_BYTES) {
                    out.write(buffer);
                    total += buffer.length;
                    intervalBytes += buffer.length;
                    long now = System.currentTimeMillis();
                    if (now - intervalStart >= PROGRESS_INTERVAL_MS) {
                        listener.onProgress(speedOf(intervalBytes, now - intervalStart));
                        intervalBytes = 0;
                        intervalStart = now;
                    }
                    if (now - start >= MAX_TEST_MS) {
                        break;
                    }
                }
            }
            if (cancellation.cancelled || connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            return speedOf(total, System.currentTimeMillis() - start);
        } catch (IOException e) {
            LOG.error("Upload test failed", e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
