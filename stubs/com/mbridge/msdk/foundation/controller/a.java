// Stand-in for the Mintegral (MBridge) SDK's controller (the SDK is not served by the registry):
// it holds the app id the SDK was started with; the app never starts the SDK, so it holds none.
package com.mbridge.msdk.foundation.controller;

public final class a {
    private static final a INSTANCE = new a();

    private String appId;

    public static a d() {
        return INSTANCE;
    }

    public String g() {
        return appId;
    }
}
