// Stand-in for the Mintegral (MBridge) SDK's report request (the SDK is not served by the registry).
package com.mbridge.msdk.foundation.same.report;

public class f_2 {
    public final String key;

    f_2(String key) {
        this.key = key;
    }

    public static class a {
        private final String key;

        public a(String key) {
            this.key = key;
        }

        public f_2 a() {
            return new f_2(key);
        }
    }
}
