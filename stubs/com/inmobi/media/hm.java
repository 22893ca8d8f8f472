// Stand-in for the InMobi SDK's error event (the SDK is not served by the registry).
package com.inmobi.media;

public class hm {
    public final Throwable throwable;

    public hm(Throwable throwable) {
        this.throwable = throwable;
    }
}
