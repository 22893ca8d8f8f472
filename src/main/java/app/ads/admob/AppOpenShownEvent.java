package app.ads.admob;

import app.ads.core.AdFormat;
import app.ads.core.AdManager;
import app.ads.core.CallbackList;

public final class AppOpenShownEvent implements CallbackList.Listener {
    public final String scene;

    public AppOpenShownEvent(String scene) {
        this.scene = scene;
    }

    @Override
    public void onItem(AdManager.Item item) {
        item.onAdShowed(AdFormat.AppOpen, scene);
    }
}
