// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry):
// the response an ad was served with.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
