/*
 * Holds the state of one banner mediation request: the configuration and load callback it was
 * created with, the event callback stored after a successful load, and the AdView whose view is
 * handed to the mediation SDK.
 */
package gam.mediation.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public class BannerMediationAd implements MediationBannerAd {

    public final MediationBannerAdConfiguration configuration;

    public final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;

    public MediationBannerAdCallback callback;

    /**
     * Assigned outside this class; getView returns whatever is stored here.
     */
    public AdView adView;

    public BannerMediationAd(@NonNull MediationBannerAdConfiguration configuration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    @NonNull
    @Override
    public View getView() {
        return adView;
    }
}
