/*
 * Deferred ad display posted by AdLoadedCallback. When it runs, it makes the ads card visible and
 * shows the loaded ad in the card's container. The failure callback hides the card again.
 */
package f.k.a.l.z.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import f.k.a.l.z.model.AdsCardData;
import app.vendor.sdk.ads.layout.NativeAdLayout;

public final class AdShowRunnable implements Runnable {

    public final TaskResultAdsCardView cardView;
    public final AdsCardData adData;

    public AdShowRunnable(TaskResultAdsCardView cardView, AdsCardData adData) {
        this.cardView = cardView;
        this.adData = adData;
    }

    @Override
    public final void run() {
        TaskResultAdsCardView cardView = this.cardView;
        AdsCardData adData = this.adData;

        Context context;
        // Checked again at run time because the host activity can begin finishing during the
        // posted delay.
        if ((context = cardView.context) instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        String adKey = adData.key;
        cardView.setVisibility(View.VISIBLE);
        cardView.adHolder.show(cardView.adContainer, NativeAdLayout.create(), adKey, new AdFailedCallback(this.cardView));
    }
}
