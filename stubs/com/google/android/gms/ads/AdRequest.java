// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry): an ad request.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
