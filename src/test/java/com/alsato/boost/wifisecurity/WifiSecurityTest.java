package com.alsato.boost.wifisecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.taskresult.TaskResultFragment;
import com.alsato.boost.wifisecurity.business.WifiSecurityChecker;
import com.alsato.boost.wifisecurity.business.WifiWhiteList;
import com.alsato.boost.wifisecurity.ui.activity.WifiSecurityMainActivity;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Collections;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private HttpsServer httpsServer;

    @Before
    public void setUp() throws Exception {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("CafeNet");
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        ScanResult open = new ScanResult();
        open.SSID = "CafeNet";
        open.capabilities = "[ESS]";
        shadowOf(wifiManager).setScanResults(Collections.singletonList(open));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/generate_204", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.createContext("/ssl_strip", exchange -> {
            exchange.getResponseHeaders().add("Location", "https://example.com/");
            exchange.sendResponseHeaders(301, -1);
            exchange.close();
        });
        server.start();
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
        httpsServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        httpsServer.start();
        WifiSecurityChecker.setServerUrls(app, "http://127.0.0.1:" + server.getAddress().getPort(),
                "https://127.0.0.1:" + httpsServer.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        httpsServer.stop(0);
    }

    /** A TLS server key whose certificate nothing trusts, as an intercepting access point would present. */
    private static SSLContext selfSignedContext() throws Exception {
        File keyStoreFile = File.createTempFile("wifi-check", ".p12");
        keyStoreFile.delete();
        Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-alias", "check", "-keyalg", "RSA",
                "-dname", "CN=127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keyStoreFile.getPath(), "-storepass", "secret", "-keypass", "secret")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        keytool.waitFor();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, "secret".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static int iconOf(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void checksTheConnectedWifiAndListsItsRisks() throws InterruptedException {
        WifiSecurityMainActivity activity = Robolectric.buildActivity(WifiSecurityMainActivity.class).setup().get();
        assertEquals("CafeNet", activity.wifiNameText.getText().toString());
        for (int i = 0; i < 1000 && activity.riskResultView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(R.drawable.ic_vector_security_safe, iconOf(activity.netAccessIcon));
        assertEquals(R.drawable.ic_vector_security_warn, iconOf(activity.authStateIcon));
        assertEquals(R.drawable.ic_vector_security_safe, iconOf(activity.sslStripIcon));
        assertEquals(R.drawable.ic_vector_security_warn, iconOf(activity.sslSplitIcon));
        RecyclerView risks = activity.findViewById(R.id.rv_risks);
        risks.measure(1000, 1000);
        risks.layout(0, 0, 1000, 1000);
        assertEquals(2, risks.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.text_wifi_risk_auth), ((TextView) risks.getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.text_wifi_risk_ssl_split), ((TextView) risks.getChildAt(1)).getText().toString());

        activity.findViewById(R.id.btn_still_use).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(WifiWhiteList.contains(app, "CafeNet"));
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof TaskResultFragment);
    }

    @Test
    public void wifiOffAsksToTurnItOn() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        WifiSecurityMainActivity activity = Robolectric.buildActivity(WifiSecurityMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_wifi_not_available).getVisibility());
        assertEquals(app.getString(R.string.text_wifi_not_enable), activity.wifiTipText.getText().toString());
    }
}
