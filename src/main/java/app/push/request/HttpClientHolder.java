package app.push.request;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import o.a0;
import o.j0.e_2;

public final class HttpClientHolder {
    public static volatile HttpClientHolder instance;

    @NonNull
    public final a0 client;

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
        a0.b builder = new a0.b();
        builder.a(10L, TimeUnit.SECONDS);
        builder.b(10L, TimeUnit.SECONDS);
        builder.A = e_2.c("timeout", 10L, TimeUnit.SECONDS);
        this.client = new a0(builder);
    }
}
