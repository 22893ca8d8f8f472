// Stand-in for the Mintegral (MBridge) SDK's app settings (the SDK is not served by the registry).
package com.mbridge.msdk.c;

public class a_2 {
    public final String appId;

    public a_2(String appId) {
        this.appId = appId;
    }
}
