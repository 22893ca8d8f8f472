/*
 * Handles a failed native ad display by logging it and setting the whole ads card to GONE, so it
 * takes no layout space.
 */
package f.k.a.l.z.view;

import android.view.View;

import app.ads.core.AdManager;

public class AdFailedCallback implements AdManager.AdShowCallback {
    public final TaskResultAdsCardView cardView;

    public AdFailedCallback(TaskResultAdsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onAdFailedToShow() {
        TaskResultAdsCardView.log.error("==> onAdFailedToShow", null);
        cardView.setVisibility(View.GONE);
    }
}
