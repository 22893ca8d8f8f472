package ads.presenter;

import app.ads.core.AdFormat;
import app.ads.core.AdManager;
import app.ads.core.CallbackList;

public final class AdShowedEvent implements CallbackList.Listener {
    public final String scene;

    public AdShowedEvent(String scene) {
        this.scene = scene;
    }

    @Override
    public void onItem(AdManager.Item item) {
        item.onAdShowed(AdFormat.Interstitial, scene);
    }
}
