package com.alsato.boost.wifisecurity.business;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.welvelix.common.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import model.WifiCheckResult;

/**
 * The Wi-Fi security checks. The network ones reach the check server the settings name (file
 * "wifi_security"): {@code <server>/generate_204} must answer 204 (else a portal or no internet access),
 * {@code <server>/ssl_strip} must redirect to an https address (else the redirect was stripped), and the
 * https address of "ssl_check_url" must present a certificate the device trusts (else the connection
 * is intercepted). A check whose address is not set finds nothing.
 */
public class WifiSecurityChecker {
    public static final Logger LOG = Logger.forClass(WifiSecurityChecker.class);
    public static final String KEY_SERVER_URL = "check_server_url";
    public static final String KEY_SSL_CHECK_URL = "ssl_check_url";
    public static final int TIMEOUT_MS = 5000;

    public final Context context;

    public WifiSecurityChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setServerUrls(Context context, String serverUrl, String sslCheckUrl) {
        WifiWhiteList.prefs(context).edit().putString(KEY_SERVER_URL, serverUrl).putString(KEY_SSL_CHECK_URL, sslCheckUrl).apply();
    }

    public String setting(String key) {
        return WifiWhiteList.prefs(context).getString(key, null);
    }

    /**
     * The name of the Wi-Fi network the device is on, or null when it is on none.
     */
    public static String getConnectedSsid(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        return connection;
    }

    public WifiCheckResult checkNetAccess() {
        String server = setting(KEY_SERVER_URL);
        if (TextUtils.isEmpty(server)) {
            return new WifiCheckResult(WifiCheckResult.TYPE_NET_ACCESS, true);
        }
        HttpURLConnection connection = null;
        try {
            connection = open(server + "/generate_204");
            return new WifiCheckResult(WifiCheckResult.TYPE_NET_ACCESS, connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT);
        } catch (IOException e) {
            LOG.error("Net access check failed", e);
            return new WifiCheckResult(WifiCheckResult.TYPE_NET_ACCESS, false);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Whether the network is encrypted with WPA/WPA2/WPA3 (open and WEP networks are not safe).
     */
    public WifiCheckResult checkAuth(String ssid) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = wifiManager.getScanResults();
        boolean safe = true;
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                if (ssid.equals(scanResult.SSID)) {
                    String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
                    safe = capabilities.contains("WPA") || capabilities.contains("SAE") || capabilities.contains("EAP");
                    break;
                }
            }
        }
        return new WifiCheckResult(WifiCheckResult.TYPE_AUTH, safe);
    }

    public WifiCheckResult checkSslStrip() {
        String server = setting(KEY_SERVER_URL);
        if (TextUtils.isEmpty(server)) {
            return new WifiCheckResult(WifiCheckResult.TYPE_SSL_STRIP, true);
        }
        HttpURLConnection connection = null;
        try {
            connection = open(server + "/ssl_strip");
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            boolean redirectedToHttps = code >= 300 && code < 400 && location != null && location.startsWith("https://");
            return new WifiCheckResult(WifiCheckResult.TYPE_SSL_STRIP, redirectedToHttps);
        } catch (IOException e) {
            LOG.error("SSL strip check failed", e);
            return new WifiCheckResult(WifiCheckResult.TYPE_SSL_STRIP, true);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public WifiCheckResult checkSslSplit() {
        String url = setting(KEY_SSL_CHECK_URL);
        if (TextUtils.isEmpty(url)) {
            return new WifiCheckResult(WifiCheckResult.TYPE_SSL_SPLIT, true);
        }
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            connection.getResponseCode();
            return new WifiCheckResult(WifiCheckResult.TYPE_SSL_SPLIT, true);
        } catch (SSLHandshakeException e) {
            boolean untrusted = false;
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                untrusted |= cause instanceof CertificateException || cause instanceof CertPathValidatorException;
            }
            LOG.error("SSL handshake failed", e);
            return new WifiCheckResult(WifiCheckResult.TYPE_SSL_SPLIT, !untrusted);
        } catch (IOException e) {
            LOG.error("SSL split check failed", e);
            return new WifiCheckResult(WifiCheckResult.TYPE_SSL_SPLIT, true);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
