/*
 * Holds one process-wide OkHttpClient with 10-second connect, read and write timeouts, created
 * lazily on the first getInstance call and reused afterwards.
 */
package app.push.request;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {
    /**
     * Volatile so the double-checked locking in getInstance publishes only a fully built holder to
     * other threads.
     */
    public static volatile HttpClientHolder instance;

    @NonNull
    public final OkHttpClient client;

    @NonNull
    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    public HttpClientHolder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        this.client = builder.build();
    }
}
