package com.alsato.boost.networkspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.alsato.boost.networkanalysis.business.NetworkSpeedHelper;
import com.alsato.boost.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import speedformat.SpeedFormatter;

@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedTestTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static NetworkSpeedTestMainActivity runTest() throws InterruptedException {
        NetworkSpeedTestMainActivity activity = Robolectric.buildActivity(NetworkSpeedTestMainActivity.class).setup().get();
        for (int i = 0; i < 1000 && activity.getPresenter().isTestRunning(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void measuresDownloadAndUploadAgainstTheServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ip", exchange -> {
            byte[] body = "{\"ip\":\"203.0.113.7\",\"country_code\":\"DE\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/download", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 64; i++) {
                    out.write(new byte[32 * 1024]);
                }
            }
        });
        server.createContext("/upload", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                in.readAllBytes();
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            NetworkSpeedHelper.setServerUrl(app, "http://127.0.0.1:" + server.getAddress().getPort());
            NetworkSpeedTestMainActivity activity = runTest();

            assertTrue(activity.downloadSucceeded && activity.uploadSucceeded);
            assertTrue(activity.downloadSpeed > 0 && activity.uploadSpeed > 0);
            assertEquals(NetworkSpeedTestMainActivity.formatSpeed(SpeedFormatter.splitSpeed(activity.downloadSpeed)),
                    activity.downloadSpeedText.getText().toString());
            assertEquals(NetworkSpeedTestMainActivity.formatSpeed(SpeedFormatter.splitSpeed(activity.uploadSpeed)),
                    activity.uploadSpeedText.getText().toString());
            assertEquals("203.0.113.7", activity.ipInfoText.getText().toString());
            assertEquals("Germany", activity.locateInfoText.getText().toString());
            assertEquals(View.VISIBLE, activity.lottieContainer.getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noServerEndsBothPhasesAsFailed() throws Exception {
        NetworkSpeedHelper.setServerUrl(app, null);
        NetworkSpeedTestMainActivity activity = runTest();

        assertFalse(activity.downloadSucceeded);
        assertFalse(activity.uploadSucceeded);
        assertEquals(app.getString(R.string.text_unknown), activity.ipInfoText.getText().toString());
        assertEquals("", activity.downloadSpeedText.getText().toString());
    }

    @Test
    public void speedsReadInBitsPerSecond() {
        assertEquals("800 bps", SpeedFormatter.formatBytes(100));
        assertEquals("1.5 Mbps", SpeedFormatter.formatBytes(187_500));
    }
}
